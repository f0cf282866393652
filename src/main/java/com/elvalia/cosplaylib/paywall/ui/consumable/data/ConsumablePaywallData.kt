/*
 * Holds two product IDs with their output counts plus ref, filter, path and custom image strings,
 * and flattens them into an Android Parcel so they can be passed between components. writeToParcel
 * and Creator must stay in the same field order.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable.data

import android.os.Parcel
import android.os.Parcelable

data class ConsumablePaywallData(
    var firstProductID: String? = null,
    var firstProductOutputCount: String? = null,
    var secondProductID: String? = null,
    var secondProductOutputCount: String? = null,
    var ref: String? = null,
    var filter: String? = null,
    var path: String?,
    var customImage: String? = null
) : Parcelable {

    /**
     * Writes all eight fields as nullable strings in constructor order; a null field is written as
     * null and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstProductID)
        dest.writeString(firstProductOutputCount)
        dest.writeString(secondProductID)
        dest.writeString(secondProductOutputCount)
        dest.writeString(ref)
        dest.writeString(filter)
        dest.writeString(path)
        dest.writeString(customImage)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ConsumablePaywallData> {
        override fun createFromParcel(parcel: Parcel): ConsumablePaywallData {
            // Reads positionally, so each readString fills the constructor parameter at that
            // position; reordering either side silently swaps values.
            return ConsumablePaywallData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConsumablePaywallData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumablePaywallData> = Creator()
    }
}
