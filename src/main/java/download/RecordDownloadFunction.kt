/*
 * Turns a stored download record into an RxJava stream of download states. A non-empty url marks a
 * stored record. It counts as fresh if now is no later than createdDate plus the file store's
 * cache duration, and its original file still exists. A fresh record gets its date refreshed
 * through the download service, then a single Completed state. Otherwise a record is reused or
 * built from the path builder and settings. It is then downloaded through a buffered
 * DownloadSource, and CompletionSubscriber sees every state.
 */
package download

import callback.OneArgCallback
import download.core.DownloadRequest
import download.core.DownloadSource
import download.core.DownloadState
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.File
import java.util.Calendar
import java.util.Date

/** Emits a completed state for a still valid cached record, otherwise starts downloading the file. **/
class RecordDownloadFunction(
    val repository: FileBoxClient,
    val pathBuilder: FileBoxRequest,
    val file: File,
    val settings: ResolvedUrlData
) : OneArgCallback<Any, Any> {
    override fun invoke(existingRecord: Any): Any {
        var record = existingRecord as Record
        val cacheTime = repository.fileStore.cacheDuration
        val fetchDate = record.createdDate
        // The name aside, an empty url here means no stored record exists, so the expiry check is
        // skipped entirely.
        val isExpired = record.url.isEmpty()
        if (!isExpired) {
            // cacheDuration is treated as milliseconds and truncated to whole seconds. For
            // example, 86400000 adds 86400 seconds, one day, to createdDate.
            val expirationDate =
                Calendar.getInstance().also { it.timeInMillis = fetchDate }.apply {
                    add(
                        Calendar.SECOND,
                        (cacheTime / 1000L).toInt()
                    )
                }.time
            val nowDate = Calendar.getInstance().time
            // A request at exactly the expiration instant still counts as fresh, because only a
            // strictly later time expires it.
            val notExpired = !nowDate.after(expirationDate)
            if (notExpired) {
                // A fresh record whose file was deleted falls through and is downloaded again
                // under the same record.
                val filePathExists = File(record.originalFilePath).exists()
                if (filePathExists) {
                    val svEnd = repository.downloadService.value
                       .deleteByIdAndUrl(
                            Date().time,
                            pathBuilder.url
                        )
                    val completed =
                        DownloadState.Completed(record, record.etag)
                    // The date update must complete before the Completed state is emitted. An
                    // error in the update ends the stream without that state.
                    return svEnd.andThen(Flowable.just<DownloadState>(completed))
                }
            }
        }
        // A new record is built only when none was stored. It takes the current time for both
        // timestamps plus an empty string and 0L as its last two values.
        if (record.url.isEmpty()) {
            record = Record(
                pathBuilder.url,
                file.absolutePath,
                settings.fileName,
                settings.encodedFileName,
                settings.fileExtension.extensionText,
                Date().time,
                Date().time,
                "",
                0L
            )
        }
        val downloadRequest = DownloadRequest(
            record
        )
        val downloadSource =
            DownloadSource(
                downloadRequest,
                repository.downloader
            )
        // BUFFER keeps every emitted download state until downstream requests it, so no progress
        // or completion state is dropped.
        val downloads = Observable.create(downloadSource).toFlowable(BackpressureStrategy.BUFFER)
        // The download states are passed to d_2 together with a CompletionSubscriber adapted
        // through CallbackAdapter.
        return downloads.doOnNext { CompletionSubscriber(repository).invoke(it) }
    }
}
