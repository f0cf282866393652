/*
 * Handles the color analysis plus result screen. Every action clears the whole fragment back
 * stack. The two action buttons then open a fixed in-app link through the supplied openUrl
 * callback.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult

class ColorAnalysisResultNavigator(
    activity: AppCompatActivity,
    openUrl: (String) -> Unit,
) : (AiTemplateLibQuadeVoResultFragmentResult) -> Unit {
    val activity = activity
    val openUrl = openUrl

    override operator fun invoke(result: AiTemplateLibQuadeVoResultFragmentResult) {
        val currentActivity = activity
        val openLink = openUrl
        when (result) {
            AiTemplateLibQuadeVoResultFragmentResult.OnBeautyActionClicked -> {
                val fm = currentActivity.supportFragmentManager
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entry 0 is popped as well
                // and the stack ends up empty. getBackStackEntryAt(0) needs at least one entry to
                // exist. The immediate pop completes before the link is opened.
                fm.popBackStackImmediate(currentActivity.supportFragmentManager.getBackStackEntryAt(0).id, 1)
                openLink.invoke("https://deeplink.example/face_editor?categoryId=impression")
            }

            AiTemplateLibQuadeVoResultFragmentResult.OnCancelled -> {
                // Cancel only queues the same inclusive pop, since nothing is opened afterwards.
                currentActivity.supportFragmentManager.popBackStack(currentActivity.supportFragmentManager.getBackStackEntryAt(0).id, 1)
            }

            AiTemplateLibQuadeVoResultFragmentResult.OnHairColorActionClicked -> {
                val fm2 = currentActivity.supportFragmentManager
                fm2.popBackStackImmediate(currentActivity.supportFragmentManager.getBackStackEntryAt(0).id, 1)
                openLink.invoke("https://deeplink.example/face_editor?categoryId=hair_colors")
            }
        }
    }
}
