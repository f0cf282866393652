/*
 * Handles the share screen's actions for the face editor flow. Closed pops only the share screen,
 * and HomeClicked unwinds the entire back stack. ProClicked runs showSharePaywall with the
 * shared FaceEditorFlow in the activity's lifecycleScope, where it is cancelled with the activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction
import kotlinx.coroutines.launch

class FaceEditorShareResultHandler(
    private val activity: AppCompatActivity,
    private val faceEditorFlow: FaceEditorFlow
) : OneArgCallback<ShareFragmentResultAction, Unit> {
    override fun invoke(shareFragmentResult: ShareFragmentResultAction) {
        when (shareFragmentResult) {
            ShareFragmentResultAction.Closed -> {
                activity.supportFragmentManager.popBackStack()
            }
            ShareFragmentResultAction.HomeClicked -> {
                // Popping inclusively to the id of entry 0 removes every back-stack entry,
                // whatever screens the flow stacked. At least one entry must exist here, because
                // getBackStackEntryAt(0) is read.
                activity.supportFragmentManager.popBackStack(
                    activity.supportFragmentManager.getBackStackEntryAt(0).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            is ShareFragmentResultAction.ProClicked -> {
                with(activity) {
                    lifecycleScope.launch {
                        faceEditorFlow.showSharePaywall(this@with, shareFragmentResult)
                    }
                }
            }
        }
    }
}
