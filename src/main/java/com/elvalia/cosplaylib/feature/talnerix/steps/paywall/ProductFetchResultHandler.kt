/*
 * Fills in the paywall's price labels once a product fetch succeeds, then reveals the product
 * choices and content. The result arrives through collectProductsResult. On success, the first two
 * products are stored on the view model, and each one is matched against the view model's yearly
 * and weekly product ids to fill the matching label. Any other result, including null, leaves the
 * screen unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.uimodule.extensions.runClickAnimation
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.payboxlib.client.product.ProductFetchResult
import resources.StringRes

fun PaywallDialogStepsYearlyFragment.handleProductFetchResult(
    productFetchResult: ProductFetchResult?
) {
    if (productFetchResult is ProductFetchResult.Success) {
        // Only the first two fetched products are offered on this paywall.
        viewModel.productDetailsList = listOf(
            productFetchResult.productDetailData.products.getOrNull(0),
            productFetchResult.productDetailData.products.getOrNull(1),
        )
        // A product that is missing stays a null entry and fills no label, and so does an id that
        // is neither yearly nor weekly. Order does not matter: products [weekly, yearly] set
        // weeklyPriceText at index 0 and yearlyPriceText at index 1.
        viewModel.productDetailsList?.forEachIndexed { index, productDetailItem ->
            if (
                productDetailItem != null && viewModel.products?.isYearly(productDetailItem.productId) == true
            ) {
                // Both labels use one title string and differ only in price and period word.
                binding?.yearlyPriceText?.text = getString(
                    StringRes.cosplaylib_purchase_product_title,
                    productDetailItem.productFormattedPrice,
                    getString(StringRes.cosplaylib_year)
                )
            } else if (
                productDetailItem != null && viewModel.products?.isWeekly(productDetailItem.productId) == true
            ) {
                binding?.weeklyPriceText?.text = getString(
                    StringRes.cosplaylib_purchase_product_title,
                    productDetailItem.productFormattedPrice,
                    getString(StringRes.cosplaylib_week)
                )
            }
        }
        // The containers are shown even when a label was left unfilled.
        binding?.yearlyProductContainer?.showView()
        binding?.weeklyProductContainer?.showView()
        putStrings()
        // The progress, error and status views get runClickAnimation before the content group is
        // shown.
        binding?.progressIndicator?.runClickAnimation()
        binding?.paywallErrorView?.runClickAnimation()
        binding?.statusText?.runClickAnimation()
        binding?.contentGroup?.showView()
    }
}
