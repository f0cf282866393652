/*
 * Runs one download into an RxJava emitter. It emits Queued, starts the client download on the io
 * scheduler, and passes the response to DownloadStreamWriter or the error to DownloadErrorHandler;
 * both report through the same emitter.
 */
package download.core

import download.client.DownloaderRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.Date

internal class DownloadSource(
    private val request: DownloadRequest,
    private val downloaderHandle: DownloadManager
) : ObservableOnSubscribe<DownloadState> {
    override fun subscribe(emitter: ObservableEmitter<DownloadState>) {
        val sourceRecord = request.record

        // Every emitted state carries this time-stamped copy. The original record supplies only
        // the url.
        val uniqueRecord = sourceRecord.copy(createdDate = Date().time)

        emitter.onNext(DownloadState.Queued(uniqueRecord))

        val downloaderClient = downloaderHandle.downloaderClient

        val request = DownloaderRequest(sourceRecord.url)

        val get = downloaderClient
            .download(request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        val downloadStartConsumer = DownloadStreamWriter(
            downloaderHandle,
            uniqueRecord,
            emitter,
            this.request
        )

        val downloadFailureConsumer = DownloadErrorHandler(
            uniqueRecord,
            emitter
        )

        get.subscribe(downloadStartConsumer, downloadFailureConsumer)
    }
}
