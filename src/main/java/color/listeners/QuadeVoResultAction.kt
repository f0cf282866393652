/*
 * Gives a no-argument callback whose effect depends on kind, with x cast to whatever that branch
 * needs.
 */
package color.listeners

import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult
import kotlin.jvm.internal.Ref

// kind 0 cancels the result fragment, any other kind sets a boolean flag
class QuadeVoResultAction(val x: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The back callback is disabled and the confirmation dialog dismissed before
                // OnCancelled is sent. A non-fragment x throws ClassCastException here.
                val f = x as AiTemplateLibQuadeVoResultFragment; f.backPressedCallback?.isEnabled = false; f.exitConfirmationDialog?.dismiss(); f.sendResult(AiTemplateLibQuadeVoResultFragmentResult.OnCancelled)
            }

            else -> {
                (x as Ref.BooleanRef).element = true
            }
        }
    }
}
