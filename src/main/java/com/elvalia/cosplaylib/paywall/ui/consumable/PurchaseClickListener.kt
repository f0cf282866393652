/*
 * Handles the continue button on the consumable paywall by reading the view model's page and
 * product status flows. If either load has failed, the click shows the error layout, logs a retry
 * and reloads. If products loaded, it picks the high- or low-priced product according to the
 * toggle, logs it and launches the purchase in the view model scope. While both are still loading,
 * the click only throttles the button.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.view.View
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logProNoSkuRetry
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.cosplay.config.CosplayLibConfigProvider
import kotlinx.coroutines.launch

class PurchaseClickListener(private val fragment: ConsumablePaywallFragment) : View.OnClickListener {

  override fun onClick(v: View?) {
    with(fragment) {
      if (viewModel.pageStatusState.value == Status.ERROR
        || viewModel.productStatusState.value == Status.ERROR
      ) {
        // Clears any old message before the error view is shown again for the retry.
        binding?.messageText?.text = ""
        binding?.errorView?.show()
        binding?.subtitleText?.show()
        binding?.contentGroup?.hide()
        binding?.progressIndicator?.hide()
        viewModel.analytics.logProNoSkuRetry(
          origin = viewModel.paywallData?.ref,
          source = viewModel.source,
          filterName = viewModel.paywallData?.filter
        )
        // reload() sets both statuses back to LOADING, so taps made before it finishes fall into
        // neither branch.
        viewModel.reload()
      } else if (viewModel.productStatusState.value == Status.SUCCESS) {
        // Controls are disabled before a product is looked up, even if no matching product is
        // later found.
        disableControls()
        binding?.let { logicBinding ->
          if (logicBinding.checkBox.isChecked()) {
            // Takes the first item whose id the catalogue marks as high-priced. If none matches,
            // or productList or cosplayProducts is null, nothing is logged or bought.
            viewModel.productList?.firstOrNull {
              viewModel.cosplayProducts?.isHighPrice(it?.productId) == true
            }?.apply {
              viewModel.analytics.logReferralEvent(
                origin = viewModel.paywallData?.ref,
                source = viewModel.source,
                sku = productId,
                filterName = viewModel.paywallData?.filter
              )

              // A missing config throws IllegalStateException after the referral event has already
              // been logged.
              val config = CosplayLibConfigProvider.config
                ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
              config.cosplayLibFacebookEvent?.logEvent("proContinue", viewModel.purchaseUseCase.revenueParams())

              // The activity is taken while the click runs, so the coroutine does not need the
              // fragment attached later.
              val activity = requireActivity()
              viewModel.viewModelScope.launch {
                viewModel.purchaseProductProd(activity, this@apply)
              }
            }

          } else {
            viewModel.productList?.firstOrNull {
              // Mirrors the high-priced branch, but selects the first low-priced product when the
              // toggle is off.
              viewModel.cosplayProducts?.isLowPrice(it?.productId) == true
            }?.apply {
              viewModel.analytics.logReferralEvent(
                origin = viewModel.paywallData?.ref,
                source = viewModel.source,
                sku = productId,
                filterName = viewModel.paywallData?.filter
              )

              val config = CosplayLibConfigProvider.config
                ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
              config.cosplayLibFacebookEvent?.logEvent("proContinue", viewModel.purchaseUseCase.revenueParams())

              val activity = requireActivity()
              viewModel.viewModelScope.launch {
                viewModel.purchaseProductProd(activity, this@apply)
              }
            }
          }
        }
      }
      // Runs on every path, the loading case included, blocking repeat taps for 500 ms.
      binding?.continueButton?.preventDoubleClick(500L)
    }
  }
}
