/*
 * Fetches the two consumable in-app products for the paywall and publishes the outcome through
 * productStatusFlow and productsFlow. The product ids come from the configured cosplay products,
 * which are also stored on the view model before the query runs. A failed query and an empty
 * successful one are handled alike: both are reported to the error listener and set the status to
 * ERROR, and in both cases productsFlow keeps its previous value.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import app.cosplay.config.CosplayLibConfigProvider
import app.logging.ErrorReporter as LyrebirdErrorReporter
import kotlinx.coroutines.launch

fun PaywallConsumableViewModel.loadProducts() {
    viewModelScope.launch {
        // This throws inside the launched coroutine, after loadProducts has already returned to
        // its caller.
        val config = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        cosplayProducts = config.cosplayLibProducts.provideCosplayProducts()

        // Both ids are queried as IN_APP products in one call, the low-price entry first and the
        // high-price entry second.
        val products = listOf(
            QueryProductInfo(
                productId = cosplayProducts?.fluxConsumableLowPrice?.fluxConsumable ?: "",
                productType = ProductType.IN_APP
            ),
            QueryProductInfo(
                productId = cosplayProducts?.fluxConsumableHighPrice?.fluxConsumable ?: "",
                productType = ProductType.IN_APP
            )
        )

        when (val productResult = PayBoxInstance.getProducts(products)) {
            is ProductFetchResult.Error -> {
                val throwable = IllegalStateException("ProductQueryResult Error")
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                productStatusFlow.value = Status.ERROR
            }

            is ProductFetchResult.Success -> {
                if (productResult.productDetailData.products.isEmpty()) {
                    val throwable = IllegalStateException("ProductQueryResult Empty")
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                    productStatusFlow.value = Status.ERROR
                } else {
                    // The status is set before the products. An observer of productStatusFlow may
                    // therefore see SUCCESS while productsFlow still holds its older value.
                    productStatusFlow.value = Status.SUCCESS
                    productsFlow.value = productResult
                }
            }
        }
    }
}
