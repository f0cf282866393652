/*
 * Holds fixed settings handed to the cosplay library: two flags that are always false, a products
 * condition and an optional analytics event logger. Equality, hashing and text form are written
 * out by hand so the class behaves like a value.
 */
package app.cosplay.config

import com.elvalia.cosplaylib.common.data.CosplayProductsCondition

/**
 * The constructor arguments are stored under the types CosplayProductsCondition and
 * AnalyticsEventLogger, so code reading the fields sees only those types.
 */
class CosplayLibConfig(
    cosplayLibProducts: CosplayProductsCondition,
    cosplayLibFacebookEvent: AnalyticsEventLogger?,
) {
    /**
     * Both flags are constants and never differ between instances, so only the products condition
     * and the logger decide equality.
     */
    val isAppUsingAiFilterUiLib: Boolean = false
    val isCameraPermissionRequired: Boolean = false
    val cosplayLibProducts: CosplayProductsCondition = cosplayLibProducts
    val cosplayLibFacebookEvent: AnalyticsEventLogger? = cosplayLibFacebookEvent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CosplayLibConfig) return false
        if (isAppUsingAiFilterUiLib != other.isAppUsingAiFilterUiLib) return false
        if (isCameraPermissionRequired != other.isCameraPermissionRequired) return false
        if (cosplayLibProducts != other.cosplayLibProducts) return false
        return cosplayLibFacebookEvent == other.cosplayLibFacebookEvent
    }

    /**
     * Mixes the fields in the same order as equals, with the usual multiply-by-31 step. A null
     * logger adds 0, so two configs with equal products and no logger hash alike.
     */
    override fun hashCode(): Int {
        var result = isAppUsingAiFilterUiLib.hashCode()
        result = 31 * result + isCameraPermissionRequired.hashCode()
        result = 31 * result + cosplayLibProducts.hashCode()
        // The MMP ID provider is always null and hashes to 0.
        result = 31 * result
        result = 31 * result + (cosplayLibFacebookEvent?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the MMP ID provider as fixed null text, which matches the constant slot kept in
     * hashCode.
     */
    override fun toString(): String =
        "CosplayLibConfig(isAppUsingAiFilterUiLib=" + isAppUsingAiFilterUiLib +
            ", isCameraPermissionRequired=" + isCameraPermissionRequired +
            ", cosplayLibProducts=" + cosplayLibProducts +
            ", cosplayMMPIDProvider=null, cosplayLibFacebookEvent=" + cosplayLibFacebookEvent + ")"
}
