/*
 * Handles the tricky paywall's result in the color analysis flow. The paywall is always popped.
 * Unless the user closed it, the analysis screen then opens with the flow's image paths, if there
 * are any.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction

class TrickyPaywallResultHandler(
    activity: AppCompatActivity,
    flow: QuadeVoFlow,
) : (TrickyPaywallFragmentResultAction) -> Unit {
    val activity = activity
    val flow = flow

    override fun invoke(result: TrickyPaywallFragmentResultAction) {
        val closed: Boolean = result is TrickyPaywallFragmentResultAction.Closed
        val currentActivity = activity
        if (!closed) {
            val colorAnalysisFlow = flow
            val paths = colorAnalysisFlow.imagePaths
            // A null or empty path list means there is nothing to analyse, so only the pop
            // happens. Otherwise the same list goes to openAnalysisFragment.
            if (paths == null || paths.isEmpty()) {
                currentActivity.supportFragmentManager.popBackStack()
            } else {
                currentActivity.supportFragmentManager.popBackStack()
                val selectedPaths = colorAnalysisFlow.imagePaths!!
                QuadeVoFlow.openAnalysisFragment(currentActivity, selectedPaths)
            }
        } else {
            currentActivity.supportFragmentManager.popBackStack()
        }
    }
}
