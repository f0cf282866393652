/*
 * One click listener serving two targets chosen by kind: 0 unchecks the binding's toggle, and any
 * other value closes a hidden paywall fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import app.databinding2.PaywallDialogStepsBinding

class PaywallCloseClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // target must match kind, or the cast throws ClassCastException.
                val binding = target as PaywallDialogStepsBinding
                binding.customSwitch.setChecked(false)
            }
            else -> {
                val fragment = target as HiddenPaywallFragment
                // Clicks are ignored while a purchase is in progress; otherwise proClose is sent
                // before the Closed result.
                if (fragment.viewModel.isPurchasing.not()) {
                    fragment.viewModel.sendEvent("proClose")
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }
    }
}
