/*
 * The continue button of the trial PaywallFragment (kind 1). After a store or product error it
 * loads the products again; with products, the trial switch picks what it buys: the weekly trial
 * offer when on, the yearly one when off.
 */
package actions

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment

class ContinueClickListener(private val fragment: PaywallFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = fragment.viewModel
        if (viewModel.billingStatusFlow.value == Status.ERROR || viewModel.productsStatusFlow.value == Status.ERROR) {
            viewModel.reload()
            return
        }
        viewModel.productDetailsList?.firstOrNull {
            viewModel.products?.isWeekly(it?.productId) == fragment.binding?.trialSwitch?.isChecked()
        }?.let { productDetails ->
            fragment.disableControls()
            viewModel.sendProContinueEvent()
            viewModel.purchaseProduct(fragment.requireActivity(), productDetails)
        }
    }
}
