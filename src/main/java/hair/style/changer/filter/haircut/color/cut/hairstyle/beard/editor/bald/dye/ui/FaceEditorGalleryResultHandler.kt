/*
 * Routes the gallery result for the face editor flow. Cancelled pops the gallery off the back
 * stack. A single selection goes to the FaceEditorFlow's openFaceLibWithGallery in a coroutine.
 * Every other result, such as other selection kinds, is ignored.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class FaceEditorGalleryResultHandler(
    private val activity: AppCompatActivity,
    private val faceEditorFlow: FaceEditorFlow
) : OneArgCallback<GalleryFragmentResult, Unit> {
    override fun invoke(galleryFragmentResult: GalleryFragmentResult) {
        when (galleryFragmentResult) {
            GalleryFragmentResult.Cancelled -> {
                activity.supportFragmentManager.popBackStack()
            }
            is GalleryFragmentResult.Selected.SingleSelection -> {
                with(activity) {
                    // The coroutine is tied to the activity's lifecycle, so it is cancelled if the
                    // activity is destroyed before the selection is handled.
                    lifecycleScope.launch {
                        faceEditorFlow.openFaceLibWithGallery(this@with, galleryFragmentResult)
                    }
                }
            }
            else -> {}
        }
    }
}
