/*
 * Shows the paywall's yearly and weekly prices once products load. It watches the view model's
 * product fetch results only while the fragment is at least STARTED. On a Success result, it
 * stores the first two products in productDetailsList, writes each formatted price into the
 * matching title, and then switches the screen from its loading state to the product content.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductFetchResult
import kotlinx.coroutines.flow.collectLatest
import resources.StringRes

suspend fun PaywallDialogStepsFragment.observeBaseEventsLifecycle() {
    // Collection starts each time the lifecycle reaches STARTED and is cancelled when it drops
    // below it, so binding is touched only while the view is visible; the call suspends until the
    // lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels work on an older result when a newer one arrives; non-Success
        // results are ignored here, leaving the views as they were.
        viewModel.productsResult.collectLatest { productFetchResult ->
            if (productFetchResult is ProductFetchResult.Success) {
                val products = productFetchResult.productDetailData.products
                // getOrNull gives null past the end, so a single-product list yields weekly =
                // null, and the loop below skips that entry.
                val yearly = products.getOrNull(0)
                val weekly = products.getOrNull(1)

                viewModel.productDetailsList = listOf(yearly, weekly)

                // Titles are matched by productId through isYearly and isWeekly, not by list
                // position, so a swapped order still fills the right title.
                viewModel.productDetailsList?.forEachIndexed { index, item ->
                    if (item != null && viewModel.products?.isYearly(item.productId) == true) {
                        binding?.yearlyProductTitle?.text =
                            getString(
                                StringRes.cosplaylib_purchase_product_title,
                                item.productFormattedPrice,
                                getString(StringRes.cosplaylib_year)
                            )
                    } else if (item != null && viewModel.products?.isWeekly(item.productId) == true) {
                        binding?.weeklyProductTitle?.text =
                            getString(
                                StringRes.cosplaylib_purchase_product_title,
                                item.productFormattedPrice,
                                getString(StringRes.cosplaylib_week)
                            )
                    }
                }

                // The layouts are shown even if no title matched.
                binding?.yearlyProductLayout?.show()
                binding?.weeklyProductLayout?.show()
                binding?.productsContainer?.show()
                binding?.purchaseButtonText?.text = getString(StringRes.cosplaylib_start_free_trial)
                binding?.loadingProgress?.hide()
                binding?.paywallErrorView?.hide()
                binding?.statusText?.hide()
                binding?.contentGroup?.show()
            }
        }
    }
}
