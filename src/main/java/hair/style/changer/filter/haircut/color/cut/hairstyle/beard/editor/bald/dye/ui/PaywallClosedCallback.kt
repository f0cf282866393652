/*
 * What happens when a paywall shown by a flow reports back. Kind 0: the onboarding surveys are
 * done, so the target (the flow's completion) runs and home opens. Kind 1: the target activity
 * closes the paywall and returns to the screen below it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity

class PaywallClosedCallback(
    private val target: Any,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            else -> (target as AppCompatActivity).supportFragmentManager.popBackStack()
        }
    }
}
