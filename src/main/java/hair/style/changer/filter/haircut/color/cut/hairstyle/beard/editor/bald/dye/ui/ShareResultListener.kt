/*
 * Reacts to the share screen's result. Closed pops one back stack entry, HomeClicked unwinds the
 * whole back stack, and ProClicked runs showSharePaywall in the activity's lifecycle scope
 * with the shared HairColorFlow.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction
import kotlinx.coroutines.launch

class ShareResultListener(
    private val activity: AppCompatActivity,
    private val flow: HairColorFlow,
) : OneArgCallback<Any, Unit> {

    override fun invoke(shareFragmentResultAction: Any) {
        when (val shareFragmentResultAction = shareFragmentResultAction as ShareFragmentResultAction) {
            ShareFragmentResultAction.Closed -> {
                activity.supportFragmentManager.popBackStack()
            }

            ShareFragmentResultAction.HomeClicked -> {
                // This needs at least one back stack entry, because getBackStackEntryAt throws on
                // an empty stack; popping that first entry inclusively also removes every entry
                // above it.
                val bsEntryFirst = activity.supportFragmentManager.getBackStackEntryAt(0).id
                activity.supportFragmentManager.popBackStack(bsEntryFirst, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            is ShareFragmentResultAction.ProClicked -> {
                // The coroutine is cancelled when the activity's lifecycle is destroyed.
                activity.lifecycleScope.launch {
                    flow.showSharePaywall(activity, shareFragmentResultAction)
                }
            }
        }
    }
}
