/*
 * Puts the paywall's product prices into the dialog's views while the fragment is at least
 * started. The view model's product result is collected anew on every start and dropped on stop. A
 * successful fetch takes up to two products and writes each price into the yearly or weekly title.
 * It then swaps the loading and error views for the price and continue views.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.client.product.ProductFetchResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R

// Fills in the yearly and weekly prices once the products have loaded.
private suspend fun UpgradeQualityDialogFragment.observeProductsWhileStarted() {
    // Collection is cancelled whenever the lifecycle falls below STARTED, so no view is written
    // while the fragment is stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest abandons handling of an older result as soon as a newer one arrives; a
        // null result and any non-Success result leave the views untouched.
        viewModel.productsResult.collectLatest { productsResultItem ->
            productsResultItem?.let { result ->
                when (result) {
                    is ProductFetchResult.Success -> {
                        // Only the first two products are kept: a list of one gives [first, null]
                        // and an empty list gives [null, null], and the null entries are skipped
                        // below.
                        viewModel.productDetailsList = result.productDetailData.products.let {
                            listOf(it.getOrNull(0),it.getOrNull(1))
                        }
                        viewModel.productDetailsList?.forEach { item ->
                            item?.let {
                                // A product that passes both checks only fills the yearly title,
                                // because the first true branch wins; a product that passes
                                // neither changes nothing.
                                when {
                                    viewModel.products?.isYearly(it.productId) == true -> {
                                        binding?.yearlyTitle?.text = getString(
                                            R.string.cosplaylib_purchase_product_title,
                                            it.productFormattedPrice,
                                            getString(R.string.cosplaylib_year),
                                        )
                                    }
                                    viewModel.products?.isWeekly(it.productId) == true -> {
                                        binding?.weeklyTitle?.text = getString(
                                            R.string.cosplaylib_purchase_product_title,
                                            it.productFormattedPrice,
                                            getString(R.string.cosplaylib_week),
                                        )
                                    }
                                }
                            }
                        }

                        // This runs after the loop even when no title was filled, so the price
                        // views can show with their previous text.
                        binding?.productsContainer?.show()
                        binding?.continueContainer?.show()
                        binding?.continueButton?.text = getString(R.string.cosplaylib_btn_continue)
                        binding?.progressIndicator?.hide()
                        binding?.errorView?.hide()
                        binding?.legalText?.hide()
                        binding?.priceGroup?.show()
                    }

                    else -> Unit
                }
            }
        }
    }
}

/** The dialog's fourth collector: the products into the offers, and the load status into the error views. */
internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents4Block() = coroutineScope {
    launch { observeProductsWhileStarted() }
    observeBaseEvents4_1()
}
