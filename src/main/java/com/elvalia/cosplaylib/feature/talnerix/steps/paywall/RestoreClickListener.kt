/*
 * Starts a purchase restore on click, but only once products have loaded successfully; clicks
 * under any other products status do nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableFor
import app.databinding2.PaywallDialogStepsBinding

class RestoreClickListener(
    val fragment: PaywallDialogStepsFragment,
    val binding: PaywallDialogStepsBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.getViewModel().productsStatus.value == Status.SUCCESS) {
            fragment.getViewModel().analytics
                .logRestore(fragment.getViewModel().paywallData?.ref, fragment.getViewModel().source, fragment.getViewModel().paywallData?.filter)
            // Controls are disabled before the restore begins, and the restore button is then
            // disabled for 1000L to block rapid repeat taps.
            fragment.disableControls()
            fragment.getViewModel().restore()
            binding.restore.disableFor(1000L)
        }
    }

}
