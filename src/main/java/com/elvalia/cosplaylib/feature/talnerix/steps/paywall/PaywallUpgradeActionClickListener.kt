/*
 * Counterpart to PaywallUpgradeClickListener, with target cast by type. Type 0 checks firstOffer
 * so the yearly screen buys the weekly product. Type 1 logs a back event from the upgrade dialog,
 * disables its cancel image for 500 ms and calls o on its nav controller. Any other type closes a
 * ModernPaywallFragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallUpgradeDialogFragment
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragmentResultAction
import app.databinding2.PaywallUpgradeDialogBinding
import app.databinding2.PaywallYearlyBinding

class PaywallUpgradeActionClickListener(private val target:Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0){
            (target as PaywallYearlyBinding).firstOffer.isChecked = true
        }else if (type == 1){

            val fragment = target as PaywallUpgradeDialogFragment
            fragment.viewModel.cosplayDataSource.logProBack(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter
            )
            (fragment.binding as? PaywallUpgradeDialogBinding)?.cancelImage?.disableTemporarily(500)
            fragment.findNavController().popBackStack()

        }else{
            (target as ModernPaywallFragment).let {
                // Closing is ignored while a purchase is in progress
                if (!it.viewModel.isPurchasing) {
                    // Both the event and the result depend on the purchase check. Taps during a
                    // purchase leave no trace.
                    it.viewModel.sendEvent("proClose")
                    // The close event is sent first, then the Closed action is passed to
                    // sendResult.
                    it.sendResult(ModernPaywallFragmentResultAction.Closed)
                }
            }
        }
    }
}
