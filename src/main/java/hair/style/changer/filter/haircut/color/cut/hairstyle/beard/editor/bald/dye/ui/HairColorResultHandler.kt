/*
 * Handles actions from the hair color fragment. Apply opens a share screen for the produced image
 * file under the hair color share request key. Cancel pops the hair color screen off the back
 * stack. ShowPaywall passes the action and the shared HairColorFlow to showPaywallAction inside
 * the activity's lifecycleScope, so that work stops with the activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentRequest
import kotlinx.coroutines.launch
import navigation.FragmentTransactionHelper

class HairColorResultHandler(
    private val activity: AppCompatActivity,
    private val hairColorFlow: HairColorFlow
) : OneArgCallback<HairColorLibFragmentResultAction, Unit> {

    override fun invoke(fragmentResult: HairColorLibFragmentResultAction) {
        when (fragmentResult) {
            is HairColorLibFragmentResultAction.ApplyClicked -> {
                // The request key marks results coming back from this share screen as belonging to
                // the hair color flow, which keeps them apart from the face editor flow's share
                // results.
                val shareFragmentRequest = ShareFragmentRequest(
                    "REQUEST_KEY_HAIR_COLOR_FLOW_SHARE",
                    fragmentResult.imageFilePath
                )
                val shareFragment = ShareFragment().apply {
                    arguments = Bundle().apply {
                        // ShareFragment reads its request from this argument key, and the face
                        // editor flow uses the same key.
                        putParcelable("ARGUMENT_KEY_SHARE_FRAGMENT_REQUEST", shareFragmentRequest)
                    }
                }
                FragmentTransactionHelper.openFragment(activity.supportFragmentManager, shareFragment)
            }
            is HairColorLibFragmentResultAction.CancelClicked -> {
                activity.supportFragmentManager.popBackStack()
            }

            // The pro button on the editor's processing screen opens the paywall for the process.
            is HairColorLibFragmentResultAction.ProClicked -> {
                with(activity) {
                    lifecycleScope.launch {
                        hairColorFlow.showPaywallAction(
                            this@with,
                            HairColorLibFragmentResultAction.ShowPaywall(
                                HairColorLibFragmentResultAction.ShowPaywall.PaywallData.Process()
                            )
                        )
                    }
                }
            }

            is HairColorLibFragmentResultAction.ShowPaywall -> {
                with(activity) {
                    lifecycleScope.launch {
                        hairColorFlow.showPaywallAction(this@with, fragmentResult)
                    }
                }
            }
        }
    }
}
