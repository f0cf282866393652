/*
 * Turns a tricky paywall result into a close signal for the hair color screen, in the same steps
 * as the reminder listener. It type-checks the argument and queues a pop. It then forwards
 * HairColorFlow.paywallData, mapped by source, to the first HairColorLibFragment found, and
 * finally clears that shared data.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import callback.OneArgCallback
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource

/**
 * Handles the tricky paywall result: closes the paywall and hands the pending paywall data
 * back to the hair color screen.
 */
class SelectEditPersonViewModel (
    private val activity: AppCompatActivity,
    private val flow: HairColorFlow,
) : OneArgCallback<Any, Unit> {
    override fun invoke(trickyPaywallFragmentResultAction: Any) {

        // Any argument other than a TrickyPaywallFragmentResultAction throws ClassCastException
        // here.
        trickyPaywallFragmentResultAction as TrickyPaywallFragmentResultAction

        // The pop is only queued, so the fragment list read next is unchanged by it.
        activity.supportFragmentManager.popBackStack()

        // firstOrNull takes the first HairColorLibFragment; if there is none, the value is null
        // and every handlePaywallClose call below is skipped.
        val hairColorLibFragment = activity.supportFragmentManager
            .fragments
            .firstOrNull { it is HairColorLibFragment } as? HairColorLibFragment

        when (val paywallData = flow.paywallData) {
            null -> { /* do nothing */
            }
            else -> {
                when (paywallData.source) {
                    PaywallSource.PROCESS_LIMIT_PRO -> {
                        hairColorLibFragment?.handlePaywallClose(
                            HairColorLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                        )
                    }

                    PaywallSource.EDIT_FILTER -> {
                        hairColorLibFragment?.handlePaywallClose(
                            HairColorLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter(
                                paywallData.filter
                            )
                        )
                    }

                    PaywallSource.FILTER_LIMIT_PRO -> {
                        hairColorLibFragment?.handlePaywallClose(
                            HairColorLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                paywallData.filter
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }

        // The data is cleared on every path, including unmatched sources, so the next result
        // starts with no pending data.
        flow.paywallData = null
    }
}
