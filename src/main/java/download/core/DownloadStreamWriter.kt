/*
 * Handles a successful download response. If the stored file is current, it skips the transfer;
 * otherwise it copies the response stream into the record's file, emitting Progress per chunk and
 * then Completed. Any exception yields Failed instead. Every path inside the try ends with
 * onComplete after a Completed or Failed state.
 */
package download.core

import download.Record
import download.client.DownloadResponse
import io.reactivex.ObservableEmitter
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

internal class DownloadStreamWriter(
    private val downloaderHandle: DownloadManager,
    private val record: Record,
    private val emitter: ObservableEmitter<DownloadState>,
    private val request: DownloadRequest
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        // This cast is outside the try, so a value of another type throws rather than becoming a
        // Failed state.
        val downloadResponse = it as DownloadResponse
        val eTag = downloadResponse.eTag

        val inputStream = downloadResponse.inputStream
        var fileOutputStream: FileOutputStream? = null

        try {
            // All three checks must hold. An empty server etag always forces a fresh download.
            if (eTag.isNotEmpty() && eTag == record.etag && File(record.originalFilePath).exists()) {
                /**
                 * No need to download the file: the server etag matches the stored one
                 * and the file already exists at its path.
                 */

                try {
                    inputStream.close()
                } catch (exception: Exception) {
                }

                this.record.markCreated()
                val completedRecord = DownloadState.Completed(this.record, eTag)
                emitter.onNext(completedRecord)
                emitter.onComplete()
                return
            }

            this.record.markCreated()
            // The etag and the content length are stored on the one record object that every later
            // state shares.
            this.record.etag = eTag

            val totalBytesToDownload = downloadResponse.contentLength
            this.record.fileTotalLength = totalBytesToDownload
            val progressRecord = DownloadState.Progress(this.record, 0, totalBytesToDownload)
            emitter.onNext(progressRecord)

            // The path comes from the original request record; the copy made in DownloadSource
            // differs from it only in created.
            fileOutputStream = FileOutputStream(request.record.originalFilePath)
            val bufferedOutputStream = BufferedOutputStream(fileOutputStream)

            val bufferedInputStream = BufferedInputStream(inputStream)

            // The configured buffer size caps how many bytes each read returns, and so how often
            // Progress is emitted.
            val size = downloaderHandle.downloaderConfig.bufferSize
            val data = ByteArray(size)
            var totalBytesDownloaded: Long = 0

            var count: Int
            // read returns -1 at end of stream, which ends the loop. Reads of 8192, 8192 and 100
            // bytes emit Progress with totals 8192, 16384 and 16484.
            while (bufferedInputStream.read(data).also { count = it } >= 0) {
                bufferedOutputStream.write(data, 0, count)
                totalBytesDownloaded += count

                this.record.markCreated()

                val progressRecordUpdate =
                    DownloadState.Progress(this.record, totalBytesDownloaded, downloadResponse.contentLength)
                emitter.onNext(progressRecordUpdate)
            }

            bufferedInputStream.close()
            // Flushing pushes the last buffered bytes into the file before Completed is emitted.
            bufferedOutputStream.flush()
            bufferedOutputStream.close()

            this.record.markCreated()
            val completedRecord = DownloadState.Completed(this.record, eTag)
            emitter.onNext(completedRecord)
            emitter.onComplete()
        } catch (exception: Exception) {
            try {
                inputStream.close()
            } catch (closeException: Exception) {
            }
            try {
                fileOutputStream?.close()
            } catch (closeException: Exception) {
            }
            this.record.markCreated()
            val failedRecord = DownloadState.Failed(this.record, exception)
            emitter.onNext(failedRecord)
            emitter.onComplete()
        }
    }
}
