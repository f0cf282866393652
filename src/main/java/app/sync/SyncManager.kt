package app.sync

import android.content.Context
import com.elvalia.aitemplate.presenter.analysisresult.fragment.AnalysisResultLazyProvider
import com.elvalia.facelib.ui.EditLayoutCallback
import com.elvalia.facelib.ui.FaceLibResultListener2
import com.elvalia.facelib.ui.StateUpdateCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryActionInvoker
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.AdapterLambdas
import com.elvalia.surveylib.ui.CompletableMapper
import com.elvalia.surveynewlib.newsurvey.data.repository.ProviderFactory
import filelist.FileListSource
import functions.RecordStreamMapper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import lambdas.RecordsToObservable
import java.util.Date

class SyncManager(appContext: Context) : SyncController {

    private val analysisService = lazy(AnalysisResultLazyProvider(appContext, 2))

    private val surveyStore = lazy(ProviderFactory(appContext, 1))

    private val fileStore = lazy(PermissionResultCallback(appContext))

    private var compositeDisposable = CompositeDisposable()

    var firstLoaded = false

    var secondLoaded = false

    override fun sync() {
        cancel()

        if (isSynced()) return

        compositeDisposable = CompositeDisposable()
        firstLoaded = false
        secondLoaded = false

        if (compositeDisposable.isDisposed)
            return

        // Reconcile stored records with the external and cache files
        compositeDisposable += Single.zip(
            analysisService.value.loadRecords(),
            Single.create(FileListSource(fileStore.value)),
            Single.create(FileListSource(surveyStore.value)),
            Function3(FileSyncPlanner()::plan)
        )
            .flatMapCompletable(ResultMapper(GalleryActionInvoker(this, 1)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                SyncCompleteAction(this),
                SyncErrorConsumer(EditLayoutCallback(this, 2))
            )

        // Handle records older than 30 days
        val referenceTime = Date().time
        compositeDisposable += analysisService.value.loadRecords()
            .toObservable()
            .flatMap(RecordStreamMapper(RecordsToObservable(1)))
            .filter(ExpiredRecordFilter(ExpiredRecordCheck(referenceTime)))
            .flatMapCompletable(CompletableMapper(AdapterLambdas(this, 2)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                CleanupCompleteAction(this),
                StateUpdateCallback(FaceLibResultListener2(this, 2))
            )
    }

    override fun isSynced(): Boolean = firstLoaded && secondLoaded

    override fun cancel() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
