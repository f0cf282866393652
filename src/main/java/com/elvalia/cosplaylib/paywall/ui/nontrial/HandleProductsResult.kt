/*
 * Fills the two offer rows from a successful product fetch and switches the paywall from loading
 * to its ready state. A null or unsuccessful result leaves the UI untouched.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductFetchResult
import resources.StringRes

internal fun PaywallDialogResubscribeYearlyFragment.handleProductsResult(productsResult: ProductFetchResult?) {
    if (productsResult is ProductFetchResult.Success) {
        val productDetailsList = productsResult.productDetailData.products

        // The list always has two elements and is padded with null when fewer products came back;
        // for example, one product gives [p0, null].
        viewModel.productDetailsList = listOf(
            productDetailsList.getOrNull(0),
            productDetailsList.getOrNull(1),
        )

        viewModel.productDetailsList?.let { detailsList ->
            detailsList.forEachIndexed { index, productDetail ->
                val isYearly = productDetail != null && viewModel.products?.isYearly(
                    productDetail.productId
                ) == true
                // The yearly price goes to the first row and the weekly price to the second; if
                // both slots are the same period, the later slot overwrites the text.
                if (isYearly) {
                    binding?.firstOfferDetail?.text =
                        getString(
                            StringRes.cosplaylib_purchase_product_title,
                            productDetail?.productFormattedPrice,
                            getString(StringRes.cosplaylib_year),
                        )
                } else if (productDetail != null && viewModel.products?.isWeekly(
                        productDetail.productId
                    ) == true
                ) {
                    binding?.secondOfferDetail?.text =
                        getString(
                            StringRes.cosplaylib_purchase_product_title,
                            productDetail.productFormattedPrice,
                            getString(StringRes.cosplaylib_week),
                        )
                }
            }
        }

        // Both rows are shown even when no product matched their period, so such a row keeps
        // whatever text it already had.
        binding?.firstOfferLayout
            ?.show()
        binding?.secondOfferLayout
            ?.show()
        binding?.continueButton?.text =
            getString(StringRes.cosplaylib_click_here_to_resubscribe)
        binding?.progressIndicator
            ?.hide()
        binding?.googleErrorView?.hide()
        binding?.networkErrorText
            ?.hide()
        binding?.errorGroup
            ?.show()
    }
}
