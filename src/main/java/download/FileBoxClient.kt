/*
 * Downloads files keyed by URL and keeps one BehaviorSubject per URL, so repeated calls for the
 * same address observe one shared stream of results. download resolves the URL with the
 * UrlResolver and picks the target file in the configured folder. It then loads the stored record
 * and passes it to RecordDownloadFunction, pushing each result into the subject on the io
 * scheduler. The subject map and the disposable container are shared state, changed only inside
 * the synchronized download method.
 */
package download

import android.annotation.SuppressLint
import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.plusAssign
import app.sync.CancelableTask
import app.sync.SyncController
import download.core.DownloadConfig
import download.core.DownloadState
import download.core.DownloadManager
import oi.TimeoutConfig
import okhttp3.OkHttpClient
import pi.HttpClientWrapper
import app.filebox.FileBoxFolders
import app.filebox.FolderLocation
import qn.ThreadSchedulers
import app.storage.CacheRootFileProvider
import app.storage.ExternalRootFileProvider
import app.storage.FileResolver
import repository.RecordRepository

class FileBoxClient(
    context: Context,
    fileBoxConfig: FileBoxConfig
) {

    internal val appContext: Context = context.applicationContext
    internal val fileStore = fileBoxConfig
    private val progressTracker: UrlResolver = UrlResolver()
    internal val downloadService: Lazy<RecordRepository> = lazy {
        ProviderSupplier(this, 0).invoke() as RecordRepository
    }

    /**
     * The HTTP client gets 60 s connect and read timeouts, converted to milliseconds (60 → 60000)
     * before being passed to OkHttp.
     */
    internal val downloader: DownloadManager = run {
        val timeoutConfig = TimeoutConfig(
            connectTimeout = TimeUnit.SECONDS.toMillis(60L),
            readTimeout = TimeUnit.SECONDS.toMillis(60L)
        )
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutConfig.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutConfig.readTimeout, TimeUnit.MILLISECONDS)
            .build()
        DownloadManager(
            HttpClientWrapper(client),
            DownloadConfig()
        )
    }
    internal val fileStorage: FolderLocation =
        FileBoxFolders.getFolder(
            appContext,
            fileBoxConfig.directoryName
        )

    /**
     * directoryType is fixed to CACHE, so the when always builds a CacheRootFileProvider for the
     * "temporary" folder.
     */
    private val temporaryStorage: FolderLocation = run {
        val directoryType = DirectoryType.CACHE
        val fileResolver: FileResolver = when (directoryType) {
            DirectoryType.EXTERNAL -> ExternalRootFileProvider(appContext)
            DirectoryType.CACHE -> CacheRootFileProvider(appContext)
        }
        FolderLocation(
            fileResolver,
            "temporary"
        )
    }

    internal val cancelable: Lazy<CancelableTask> = lazy {
        CancelableTask(temporaryStorage)
    }

    /**
     * Holds one subject per URL; it replays its latest result to each new observer and is replaced
     * only after a Failure.
     */
    internal val subjectsByUrl = HashMap<String, BehaviorSubject<FileBoxResult>>()
    internal var disposables: CompositeDisposable = CompositeDisposable()

    init {
        // The shared sync drops records whose file is gone and files no record accounts for.
        (SingletonProvider(this).invoke() as SyncController).sync()
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun download(fileBoxRequest: FileBoxRequest): Flowable<FileBoxResult> {
        // Every call first cancels the CancelableTask on the temporary folder if it is still
        // active.
        if (!cancelable.value.isCancelled()) {
            cancelable.value.cancel()
        }

        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // needed before the new subscription is added.
        if (disposables.isDisposed) {
            disposables = CompositeDisposable()
        }

        // An empty URL fails at once as a single-item stream with a placeholder record, and no
        // subject is created.
        if (fileBoxRequest.url.isEmpty()) {
            val failure = FileBoxResult.Failure(
                Record("", "", "", "", "", 0L, 0L, "", 0L),
                IllegalArgumentException("Can not handle empty url")
            )
            return Flowable.just(failure)
        }

        // An existing subject whose latest value is Started, Progress, Success or not yet set is
        // shared, so a second request for the same URL joins the running stream. Only a Failure is
        // completed and removed, letting the code below start over.
        if (subjectsByUrl.containsKey(fileBoxRequest.url)) {
            when (subjectsByUrl[fileBoxRequest.url]!!.value) {
                is FileBoxResult.Success -> {
                    return observeRequest(fileBoxRequest)
                }
                is FileBoxResult.Progress -> {
                    return observeRequest(fileBoxRequest)
                }
                is FileBoxResult.Started -> {
                    return observeRequest(fileBoxRequest)
                }
                is FileBoxResult.Failure -> {
                    subjectsByUrl[fileBoxRequest.url]?.onComplete()
                    subjectsByUrl.remove(fileBoxRequest.url)
                }
                null -> {
                    return observeRequest(fileBoxRequest)
                }
            }
        }

        // The subject is registered before the work is subscribed, so later callers for this URL
        // find it even before the first result arrives.
        val latestSubject = BehaviorSubject.create<FileBoxResult>()
        subjectsByUrl[fileBoxRequest.url] = latestSubject
        val resolvedUrlData = progressTracker.resolve(fileBoxRequest.url)

        val originalFile = fileStorage.resolveFile(resolvedUrlData)

        // onErrorReturn turns upstream errors into a result value. Results are only forwarded with
        // onNext and the subject is never completed here.
        disposables += downloadService.value.findByUrl(fileBoxRequest.url)
            .flatMapPublisher(ResultMapper(RecordDownloadFunction(this, fileBoxRequest, originalFile, resolvedUrlData)))
            .map(DownloadState::toFileBoxResult)
            .onErrorReturn { FileBoxResult.Failure(Record(fileBoxRequest.url, originalFile.absolutePath, resolvedUrlData.fileName, resolvedUrlData.encodedFileName, resolvedUrlData.fileExtension.extensionText, 0L, 0L, "", 0L), it) }
            .subscribeOn(ThreadSchedulers.io)
            .observeOn(ThreadSchedulers.io, false, Flowable.bufferSize())
            .subscribe({ ErrorLogger(latestSubject).invoke(it) }, { })

        return observeRequest(fileBoxRequest)
    }

    /**
     * Exposes the URL's subject with LATEST backpressure, which keeps only the newest value for a
     * slow consumer. With no subject it returns the same placeholder Failure used for an empty
     * URL.
     */
    private fun observeRequest(fileBoxRequest: FileBoxRequest): Flowable<FileBoxResult> {
        return subjectsByUrl[fileBoxRequest.url]?.toFlowable(BackpressureStrategy.LATEST) ?: Flowable.just(
            FileBoxResult.Failure(
                Record("", "", "", "", "", 0L, 0L, "", 0L),
                IllegalArgumentException("Can not handle empty url")
            )
        )
    }
}
