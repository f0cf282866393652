/*
 * Loads the weekly and yearly subscription products from PayBox, first choosing the weekly product
 * id from the device country that AppCheck reports. loadProducts runs loadProductIDsInternally
 * before the query, since the query reads weeklyProductId.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products

import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class ProductLoader {

    var weeklyProductId = "weekly999"

    val yearlyProductId = "yearly3999"

    suspend fun loadProductIDsInternally() {
        // Waits at most 5000 ms for an AppCheck emission with a non-null country, and on timeout
        // appCheckData is null. The missing-initialization exception is not a timeout, so it
        // propagates to the caller.
        val appCheckData = withTimeoutOrNull(5000) {
            val appCheckApi = AppCheck.instance
                ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
            appCheckApi.getAppCheckDataFlow().first { it.country != null }
        }
        // A country found in PaywallProductCountries.countryCodes keeps "weekly999", and any other
        // lookup switches the id to "weekly799".
        weeklyProductId = if (PaywallProductCountries.countryCodes.contains(appCheckData?.country)) {
            "weekly999"
        } else {
            "weekly799"
        }
    }

    suspend fun loadProducts(): ProductFetchResult {
        loadProductIDsInternally()
        val productList = arrayListOf(
            QueryProductInfo(
                weeklyProductId,
                ProductType.SUBSCRIPTION
            ),
            QueryProductInfo(
                yearlyProductId,
                ProductType.SUBSCRIPTION
            )
        )
        return PayBoxInstance.getProducts(productList)
    }

    companion object {
        var instance: ProductLoader? = null
    }
}
