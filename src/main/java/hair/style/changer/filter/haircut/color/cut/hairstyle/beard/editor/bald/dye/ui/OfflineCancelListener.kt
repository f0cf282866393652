/*
 * Turns a reminder paywall result into a close signal for the hair color screen. invoke checks the
 * argument type, queues a back stack pop, and finds the HairColorLibFragment. It then maps the
 * pending HairColorFlow.paywallData, by its source, into the matching PaywallData for
 * handlePaywallClose. That pending data is shared with HairColorFlow and is always cleared when
 * the call ends.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import callback.OneArgCallback
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource

/**
 * Handles the reminder paywall result: closes the paywall and hands the pending paywall data
 * back to the hair color screen.
 */
class OfflineCancelListener(
    private val activity: AppCompatActivity,
    private val flow: HairColorFlow,
) : OneArgCallback<Any, Unit> {

    override fun invoke(reminderPaywallResultAction: Any) {

        // The cast is only a type check: any other argument throws ClassCastException before the
        // back stack is touched.
        reminderPaywallResultAction as ReminderPaywallResultAction

        // popBackStack only queues the pop, so the fragment search below still runs against the
        // current fragments.
        activity.supportFragmentManager.popBackStack()

        val hairColorLibFragment = activity.supportFragmentManager
            .fragments
            .firstOrNull { it is HairColorLibFragment } as? HairColorLibFragment

        // When the data is null no fragment is called, though the data is still cleared below.
        when (val paywallData = flow.paywallData) {
            null -> { /* do nothing */ }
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

        // Clearing the data here means a later result that arrives without fresh data does
        // nothing, rather than replaying this one.
        flow.paywallData = null
    }
}
