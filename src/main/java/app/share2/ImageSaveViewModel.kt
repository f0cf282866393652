/*
 * Saves an edited bitmap off the main thread and shows the outcome through LiveData. saveBitmap
 * fills in defaults and passes the work to saveBitmapTo. That method builds a request, runs the
 * saver on the io scheduler, delivers results on the main thread and lets SaveStateHandler write
 * them into state. Subscriptions live until the view model is cleared.
 */
package app.share2

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.BitmapSaver
import com.elvalia.cosplaylib.share.saver.Directory
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ImageSaveViewModel(val app: Application) : AndroidViewModel(app) {
    private val disposables = CompositeDisposable()
    private val saver = BitmapSaver(app)
    /**
     * This has no value until the first save emits, and this class never sets Idle.
     */
    val state = MutableLiveData<SaveState>()

    fun saveBitmap(
        editedImageBitmap: Bitmap,
        fileExtension: ImageFileExtension?,
        share: Boolean = false) {
        saveBitmapTo(
            editedImageBitmap = editedImageBitmap,
            directory = Directory.EXTERNAL,
            fileExtension = fileExtension ?: ImageFileExtension.JPG,
            share = share
        )
    }

    private fun saveBitmapTo(editedImageBitmap: Bitmap,
                             directory: Directory,
                             fileExtension: ImageFileExtension,
                             share: Boolean) {
        val saveRequest = BitmapSaveRequest(editedImageBitmap, directory, fileExtension)

        disposables.add(
            saver.saveBitmap(saveRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveStateHandler(this, share, false))
        )
    }

    override fun onCleared() {
        // Disposing stops any save that is still pending from updating state after the view model
        // is gone.
        disposables.dispose()
        super.onCleared()
    }
}
