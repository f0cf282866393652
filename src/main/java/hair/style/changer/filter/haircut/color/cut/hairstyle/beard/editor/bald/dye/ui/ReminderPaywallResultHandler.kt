/*
 * Closes the reminder paywall and gives the face editor back the context it had when the paywall
 * opened. The context is read from faceEditorFlow.paywallData and rebuilt as the matching
 * PaywallData variant. It is then passed to the first FaceLibFragment found and cleared. The
 * paywall's own result is never examined.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import callback.OneArgCallback
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource

class ReminderPaywallResultHandler(
    private val activity: AppCompatActivity,
    private val faceEditorFlow: FaceEditorFlow
) : OneArgCallback<ReminderPaywallResultAction, Unit> {

    override fun invoke(paywallResult: ReminderPaywallResultAction) {

        // popBackStack only enqueues the pop, so the paywall may still be listed during the lookup
        // below, which matches by type.
        activity.supportFragmentManager.popBackStack()

        val faceLibFragment =
            activity.supportFragmentManager.fragments.find { it is FaceLibFragment } as? FaceLibFragment

        // Hand the pending paywall context back to the face editor
        when (faceEditorFlow.paywallData?.source) {
            PaywallSource.EDIT_FILTER -> {
                // This branch is reached only if paywallData was non-null when its source was
                // read, which the !! relies on.
                faceLibFragment?.onPaywallClosed(
                    FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter(faceEditorFlow.paywallData!!.filter)
                )
            }

            PaywallSource.FILTER_LIMIT_PRO -> {
                faceLibFragment?.onPaywallClosed(
                    FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(faceEditorFlow.paywallData!!.filter)
                )
            }

            PaywallSource.PROCESS_LIMIT_PRO -> {
                faceLibFragment?.onPaywallClosed(FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro())
            }

            else -> {

            }
        }

        // Cleared in every case, including no editor or an unknown source, so a later close cannot
        // replay stale context.
        faceEditorFlow.paywallData = null
    }
}
