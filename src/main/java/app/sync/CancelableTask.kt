/*
 * Empties a file box folder in the background as soon as it is made. A download cancels it, so
 * clearing never races a file that is being written.
 */
package app.sync

import app.filebox.ClearFolderCompletable
import app.filebox.FolderLocation
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class CancelableTask(folder: FolderLocation) {
    private val disposable = Completable.create(ClearFolderCompletable(folder))
        .subscribeOn(Schedulers.io())
        .subscribe({}, {})

    fun isCancelled(): Boolean = disposable.isDisposed

    fun cancel() = disposable.dispose()
}
