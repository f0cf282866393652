/*
 * Reacts to download states by persisting the record of a completed download. Each Completed state
 * saves its record through the download service. The save is subscribed with an observer built
 * from an error handler and a CompleteAction. That observer is registered with the repository's
 * disposables.
 */
package download

import callback.OneArgCallback
import download.core.DownloadState
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ThrowableHandler
import io.reactivex.internal.observers.CallbackCompletableObserver

class CompletionSubscriber(val repository: FileBoxClient) : OneArgCallback<Any, Any> {
    override fun invoke(state: Any): Any {
        state as DownloadState
        // Every other state is ignored, and the callback always returns Unit.
        if (state is DownloadState.Completed) {
            val disposables = repository.disposables
            val completable = repository.downloadService.value
                    .saveRecord(state.record)
                    .d(qn.a_2.a)
            val onComplete = CompleteAction()
            val observer = CallbackCompletableObserver(
                com.google.firebase.messaging.w_2(ThrowableHandler(1)),
                onComplete
            )
            completable.b(observer)
            ji.a_2.a(disposables, observer)
        }
        return Unit
    }
}
