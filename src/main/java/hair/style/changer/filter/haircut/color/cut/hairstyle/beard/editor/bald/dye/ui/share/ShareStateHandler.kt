/*
 * Updates the share screen for each ShareSaveState it is given. It shows the preview bitmap, sizes
 * the preview to that bitmap's aspect ratio, and toggles the centre info group and top save label.
 * On failure it reports the error and shows a toast.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.util.Log
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.databinding.ShareBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.logging.ErrorReporter

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R

class ShareStateHandler(private val binding: ShareBinding, private val fragment: ShareFragment) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // The cast is unchecked, so any value that is not a ShareSaveState throws
        // ClassCastException.
        val saveState = state as ShareSaveState

        // Loading and Failed carry no bitmap, so the preview keeps whatever image it showed
        // before.
        saveState.bitmap?.let { bitmap ->
            binding.roundedImageView.setImageBitmap(bitmap)
            binding.roundedImageView.layoutParams = (binding.roundedImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A 1080x1350 bitmap gives the ratio "1080:1350". The constraint layout uses it to
                // give the view the image's proportions.
                dimensionRatio = "${bitmap.width}:${bitmap.height}"
            }
        }

        when (saveState) {
            ShareSaveState.Loading -> {
                binding.groupCenterInfo.hide()
                binding.tvSaveInfoTop.hide()
            }
            is ShareSaveState.Failed -> {
                val throwable = saveState.error
                // With no listener set, the error is only logged here and the next line sends it
                // nowhere.
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(throwable)
                binding.groupCenterInfo.hide()
                binding.tvSaveInfoTop.hide()
                // If the fragment is detached, context is null and no toast appears.
                fragment.context?.applicationContext?.let { applicationContext ->
                    Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }
            is ShareSaveState.ReadyToSave -> {
                binding.groupCenterInfo.show()
                binding.tvSaveInfoTop.hide()
            }
            is ShareSaveState.Saved -> {
                binding.groupCenterInfo.hide()
                binding.tvSaveInfoTop.show()
            }
        }
    }
}
