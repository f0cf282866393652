/*
 * The store product ids each paywall offers. A paywall request may carry its own; otherwise the
 * paywall falls back to the one in PaywallLibConfig. Each kind travels in a fragment's arguments,
 * so each is Parcelable; productIds lists every id the paywall asks the store about.
 */
package com.elvalia.paywalllib

import android.os.Parcel
import android.os.Parcelable

sealed class PaywallProductInfo : Parcelable {

    abstract val productIds: List<String>

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(productIds)
    }

    /**
     * The one product of the reminder paywall, usually one with a free trial.
     */
    class ReminderPaywallProductInfo(val productId: String) : PaywallProductInfo() {
        override val productIds get() = listOf(productId)

        companion object {
            @JvmField
            val CREATOR = creator { ReminderPaywallProductInfo(it[0]) }
        }
    }

    /**
     * The hidden paywall's trial product (first) and its main yearly product.
     */
    class HiddenPaywallProductInfo(val productIdMonthly: String, val productIdYearly: String) : PaywallProductInfo() {
        override val productIds get() = listOf(productIdMonthly, productIdYearly)

        companion object {
            @JvmField
            val CREATOR = creator { HiddenPaywallProductInfo(it[0], it[1]) }
        }
    }

    /**
     * The tricky paywall's weekly (trial switch on) and yearly products.
     */
    class TrickyPaywallProductInfo(val weeklyProduct: String, val yearlyProduct: String) : PaywallProductInfo() {
        override val productIds get() = listOf(weeklyProduct, yearlyProduct)

        companion object {
            @JvmField
            val CREATOR = creator { TrickyPaywallProductInfo(it[0], it[1]) }
        }
    }

    /**
     * The tricky bottom sheet's weekly and yearly products.
     */
    class TrickyBottomSheetPaywallProductInfo(val weeklyProduct: String, val yearlyProduct: String) : PaywallProductInfo() {
        override val productIds get() = listOf(weeklyProduct, yearlyProduct)

        companion object {
            @JvmField
            val CREATOR = creator { TrickyBottomSheetPaywallProductInfo(it[0], it[1]) }
        }
    }

    /**
     * The modern paywall's product with a trial and its product without one.
     */
    class ModernPaywallProductInfo(val withTrialTitle: String, val withoutTrialTitle: String) : PaywallProductInfo() {
        override val productIds get() = listOf(withTrialTitle, withoutTrialTitle)

        companion object {
            @JvmField
            val CREATOR = creator { ModernPaywallProductInfo(it[0], it[1]) }
        }
    }

    /**
     * The social-proof paywall's products, in the order they are shown.
     */
    class SocialProofPaywallProductInfo(override val productIds: List<String>) : PaywallProductInfo() {
        companion object {
            @JvmField
            val CREATOR = creator { SocialProofPaywallProductInfo(it) }
        }
    }
}

private inline fun <reified T> creator(crossinline build: (List<String>) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = build(source.createStringArrayList().orEmpty())

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
