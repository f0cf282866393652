/*
 * Turns a product fetch result into the resubscribe paywall's offer UI. It stores up to two
 * products on the view model and writes yearly and weekly price labels into the two offer rows. It
 * then shows the offers and hides the loading and error views.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductDetail
import com.elvalia.payboxlib.client.product.ProductFetchResult
import resources.StringRes

/**
 * Handle products result UI updates.
 */
fun PaywallDialogResubscribeFragment.handleProductsResult(productsResult: ProductFetchResult?) {
    // Only a success result changes anything. A null or any other result falls through with no UI
    // update.
    when (productsResult) {
        is ProductFetchResult.Success -> {
            // The list always has exactly two entries, taken from indexes 0 and 1, with null where
            // the fetch returned fewer. For example, one product gives [p, null], and a third
            // product is dropped.
            viewModel.productDetailsList = productsResult.productDetailData.products.let {
                val productDetailList = mutableListOf<ProductDetail?>()

                productDetailList.add(it.getOrNull(0))
                productDetailList.add(it.getOrNull(1))

                productDetailList
            }

            // Placement is by billing period, not list position. A yearly product fills the first
            // offer text and a weekly one fills the second. Null entries and other periods leave
            // the texts untouched.
            viewModel.productDetailsList?.forEach {
                if (it != null && viewModel.products?.isYearly(it.productId) == true) {
                    binding?.firstOfferDetail?.text = getString(
                        StringRes.cosplaylib_purchase_product_title,
                        it.productFormattedPrice,
                        getString(StringRes.cosplaylib_year)
                    )
                } else if (it != null && viewModel.products?.isWeekly(it.productId) == true) {
                    binding?.secondOfferDetail?.text = getString(
                        StringRes.cosplaylib_purchase_product_title,
                        it.productFormattedPrice,
                        getString(StringRes.cosplaylib_week)
                    )
                }
            }

            binding?.apply {
                firstOfferLayout?.show()
                secondOfferLayout?.show()
                continueButton?.text = getString(StringRes.cosplaylib_click_here_to_resubscribe)
                progressIndicator?.hide()
                googleErrorView?.hide()
                networkErrorText?.hide()
                btnTryAgain?.show()
            }
        }
        else -> Unit
    }
}
