/*
 * Handles the gallery result for the color analysis flow. A cancel pops the gallery off the back
 * stack, and a single selected image is handed with the flow to onImagesSelectedContent in a
 * lifecycle-bound coroutine.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class GalleryResultHandler(
    activity: AppCompatActivity,
    flow: QuadeVoFlow,
) : (GalleryFragmentResult) -> Unit {
    val activity = activity
    val flow = flow

    override operator fun invoke(result: GalleryFragmentResult) {
        val currentActivity = activity
        if (result == GalleryFragmentResult.Cancelled) {
            currentActivity.supportFragmentManager.popBackStack()
        } else if (result is GalleryFragmentResult.Selected.SingleSelection) {
            val colorAnalysisFlow = flow
            currentActivity.lifecycleScope.launch {
                colorAnalysisFlow.onImagesSelectedContent(result, currentActivity)
            }
        }
    }
}
