/*
 * Handles actions from the face editor fragment. Apply opens a share screen for the edited image
 * file under the face editor share request key. Cancel pops the editor off the back stack.
 * ShowPaywall hands the action and the shared FaceEditorFlow to showPaywallFromFaceLib inside the
 * activity's lifecycleScope, so that work stops with the activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentRequest
import kotlinx.coroutines.launch
import navigation.FragmentTransactionHelper

class FaceEditorResultHandler(
    private val activity: AppCompatActivity,
    private val faceEditorFlow: FaceEditorFlow
) : OneArgCallback<FaceLibFragmentResultAction, Unit> {

    override fun invoke(fragmentResult: FaceLibFragmentResultAction) {
        when (fragmentResult) {
            is FaceLibFragmentResultAction.ApplyClicked -> {
                // The request key marks results coming back from this share screen as belonging to
                // the face editor flow, which keeps them apart from the hair color flow's share
                // results.
                val shareFragmentRequest = ShareFragmentRequest(
                    "REQUEST_KEY_FACE_EDITOR_FLOW_SHARE",
                    fragmentResult.imageFilePath
                )
                val shareFragment = ShareFragment().apply {
                    arguments = Bundle().apply {
                        // ShareFragment reads its request from this argument key, and the hair
                        // color flow uses the same key.
                        putParcelable("ARGUMENT_KEY_SHARE_FRAGMENT_REQUEST", shareFragmentRequest)
                    }
                }
                FragmentTransactionHelper.openFragment(activity.supportFragmentManager, shareFragment)
            }
            is FaceLibFragmentResultAction.CancelClicked -> {
                activity.supportFragmentManager.popBackStack()
            }

            is FaceLibFragmentResultAction.ShowPaywall -> {
                with(activity) {
                    lifecycleScope.launch {
                        faceEditorFlow.showPaywallFromFaceLib(this@with, fragmentResult)
                    }
                }
            }
        }
    }
}
