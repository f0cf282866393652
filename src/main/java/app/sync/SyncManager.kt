package app.sync

import android.content.Context
import app.filebox.FileBoxFolders
import app.filebox.ListFolderSingle
import app.logging.ErrorReporter
import app.recorder.db.RecordRepositoryProvider
import com.elvalia.filebox.core.DirectoryType
import download.Record
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import result.SyncResult

class SyncManager(appContext: Context) : SyncController {

    val analysisService = lazy { RecordRepositoryProvider.provide(appContext) }

    private val surveyStore = lazy { FileBoxFolders.getFolder(appContext, DirectoryType.CACHE) }

    private val fileStore = lazy { FileBoxFolders.getFolder(appContext, DirectoryType.EXTERNAL) }

    /** The external and cache folders under the names home page's gallery actions use. */
    val fileLocation get() = fileStore

    val backupFileLocation get() = surveyStore

    private var compositeDisposable = CompositeDisposable()

    @Volatile
    var firstLoaded = false

    @Volatile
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
            analysisService.value.getAll(),
            Single.create(ListFolderSingle(fileStore.value)),
            Single.create(ListFolderSingle(surveyStore.value)),
            Function3<List<Record>, List<File>, List<File>, SyncResult>(FileSyncPlanner()::plan)
        )
            .flatMapCompletable { removeUnmatched(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { firstLoaded = true },
                { ErrorReporter.listener?.onError(it) }
            )

        // Handle records older than 30 days
        val referenceTime = Date().time
        compositeDisposable += analysisService.value.getAll()
            .toObservable()
            .flatMap { Observable.fromIterable(it) }
            .filter(ExpiredRecordFilter(ExpiredRecordCheck(referenceTime)))
            .flatMapCompletable { removeRecord(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { secondLoaded = true },
                { ErrorReporter.listener?.onError(it) }
            )
    }

    /** Deletes the files no record accounts for and the records whose file is gone or short. */
    private fun removeUnmatched(result: SyncResult): Completable = Completable.fromAction {
        (result.files + result.backupFiles).forEach { it.delete() }
    }.andThen(analysisService.value.deleteByUrls(ArrayList(result.records)))

    /** Deletes an expired record together with its file. */
    private fun removeRecord(record: Record): Completable = Completable.fromAction {
        File(record.originalFilePath).delete()
    }.andThen(analysisService.value.delete(record))

    override fun isSynced(): Boolean = firstLoaded && secondLoaded

    override fun cancel() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
