/*
 * Applies a product fetch result to the trial paywall screen. On success it stores the first two
 * products in the view model and switches the layout from its loading and error state to the
 * priced content; any other result leaves the screen unchanged.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductFetchResult
import resources.StringRes

internal fun PaywallTrickyFragment.handleProductFetchResult(productFetchResult: ProductFetchResult?) {
    when (productFetchResult) {
        is ProductFetchResult.Success -> {
            val data = productFetchResult.productDetailData
            // The list always has two entries, and a missing product becomes null: a one-product
            // response gives [p0, null].
            viewModel.productDetailsList = listOf(data.products.getOrNull(0), data.products.getOrNull(1))
            binding?.run {
                loadingContainer?.show()
                contentContainer?.show()
                startTrialButton?.setText(getString(StringRes.cosplaylib_start_free_trial))
                progressBar?.hide()
                errorView?.hide()
                subtitleText?.hide()
                priceGroup?.show()
            }
        }

        else -> {}
    }
}
