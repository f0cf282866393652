/*
 * Turns each result from the bitmap saver into a value on the view model's LiveData state, so the
 * UI watches Loading, Success or Failure instead of raw results. Any status other than loading or
 * success counts as a failure.
 */
package app.share2

import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import share.save.SaveResult
import java.io.File

class SaveStateHandler(
    private val viewModel: ImageSaveViewModel,
    private val share: Boolean,
    private val waterMarked: Boolean
) : (SaveResult<BitmapSaveResult>) -> Unit {
    override fun invoke(saveResult: SaveResult<BitmapSaveResult>) {
        when (saveResult.status) {
            Status.LOADING -> {
                viewModel.state.value = SaveState.Loading
            }
            Status.SUCCESS -> {
                val path = saveResult.data?.path
                // A success with a null or empty path also becomes Failure, so Success always
                // carries a non-empty path.
                if (!path.isNullOrEmpty()) {
                    // Before Success is published, the new file is handed to the media scanner,
                    // which indexes it in the background.
                    MediaScannerClient(viewModel.app, File(path))
                    viewModel.state.value = SaveState.Success(path, share, waterMarked)
                } else {
                    viewModel.state.value = SaveState.Failure
                }
            }
            else -> {
                viewModel.state.value = SaveState.Failure
            }
        }
    }
}
