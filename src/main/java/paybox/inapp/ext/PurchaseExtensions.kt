/*
 * Pulls the purchase token and product id out of an InAppProductData: an entry reads them from its
 * nested purchase, an item holds them directly, and any other subtype yields null.
 */
package paybox.inapp.ext

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

fun InAppProductData.getPurchaseToken(): String? {
    return when (this) {
        is InAppProductData.InAppProductDataEntry -> purchase.purchaseToken
        is InAppProductData.InAppProductDataItem -> purchaseToken
        else -> null
    }
}

fun InAppProductData.getProductId(): String? {
    return when (this) {
        is InAppProductData.InAppProductDataEntry -> purchase.productId
        is InAppProductData.InAppProductDataItem -> productId
        else -> null
    }
}
