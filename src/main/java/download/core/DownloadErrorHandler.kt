/*
 * Turns a download error into a Failed state for the record and then completes the emitter, so
 * subscribers see failure as a normal item, not an onError signal.
 */
package download.core

import download.Record
import io.reactivex.ObservableEmitter

internal class DownloadErrorHandler(
    private val record: Record,
    private val emitter: ObservableEmitter<DownloadState>
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        val throwable = it as Throwable

        record.markCreated()
        val failedRecord = DownloadState.Failed(record, throwable)
        emitter.onNext(failedRecord)
        emitter.onComplete()
    }
}
