/*
 * Routes the gallery result for the hair color flow. Cancelled pops the gallery off the back
 * stack. A single selection goes to launchHairColorLib in a coroutine.
 * Every other result, such as other selection kinds, is ignored.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class HairColorGalleryResultHandler(
    private val activity: AppCompatActivity,
    private val hairColorFlow: HairColorFlow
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
                        launchHairColorLib(this@with, galleryFragmentResult)
                    }
                }
            }
            else -> {}
        }
    }
}
