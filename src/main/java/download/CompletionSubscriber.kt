/*
 * Reacts to download states by persisting the record of a completed download. Each Completed state
 * saves its record through the download service. The save is subscribed with an observer built
 * from an error handler and a CompleteAction. That observer is registered with the repository's
 * disposables.
 */
package download

import callback.OneArgCallback
import download.core.DownloadState
import app.logging.ErrorReporter
import io.reactivex.rxkotlin.plusAssign
import qn.ThreadSchedulers

class CompletionSubscriber(val repository: FileBoxClient) : OneArgCallback<Any, Any> {
    override fun invoke(state: Any): Any {
        state as DownloadState
        // Every other state is ignored, and the callback always returns Unit.
        if (state is DownloadState.Completed) {
            val disposables = repository.disposables
            val completable = repository.downloadService.value
                    .insert(state.record)
                    .subscribeOn(ThreadSchedulers.io)
            disposables += completable.subscribe({}, { ErrorReporter.listener?.onError(it) })
        }
        return Unit
    }
}
