/*
 * Carries the tricky bottom sheet paywall request across Android component boundaries through a
 * hand-written Parcelable. writeToParcel and createFromParcel must visit fields in the same order:
 * requestKey, filterId, paywallId, the two optional objects, then source. Each optional object is
 * preceded by an int flag, 0 for absent and 1 for present. The reader checks that flag before
 * delegating to that type's CREATOR.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData

/**
 * Request data for the tricky bottom sheet paywall.
 *
 *  @param filterId filter id
 *  @param paywallId paywall id
 *  @param paywallTestData test data
 *  @param paywallProductInfo product info
 *  @param source source
 *  @param requestKey request key
 */
data class TrickyBottomSheetData(
    val requestKey: String,
    val filterId: String?,
    val paywallId: String?,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.TrickyBottomSheetPaywallProductInfo?,
    val source: String
) : Parcelable {

    val testData: PaywallTestData? get() = paywallTestData

    val filter: String? get() = filterId

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestKey)
        dest.writeString(filterId)
        dest.writeString(paywallId)

        // A null object writes only 0, and a present one writes 1 followed by its own fields.
        // Adding a field anywhere means changing the reader at the same position.
        if (paywallTestData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paywallTestData.writeToParcel(dest, flags)
        }

        if (paywallProductInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paywallProductInfo.writeToParcel(dest, flags)
        }

        dest.writeString(source)
    }

    companion object CREATOR : Parcelable.Creator<TrickyBottomSheetData> {
        override fun createFromParcel(parcel: Parcel): TrickyBottomSheetData {
            // requestKey and source are non-null Strings, so the writer always stores a value. The
            // !! assertions therefore hold for parcels this class wrote.
            return TrickyBottomSheetData(
                requestKey = parcel.readString()!!,
                filterId = parcel.readString(),
                paywallId = parcel.readString(),
                paywallTestData = if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallTestData.CREATOR.createFromParcel(parcel)
                },
                paywallProductInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallProductInfo.TrickyBottomSheetPaywallProductInfo.CREATOR.createFromParcel(parcel)
                },
                source = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrickyBottomSheetData?> {
            return arrayOfNulls(size)
        }
    }
}
