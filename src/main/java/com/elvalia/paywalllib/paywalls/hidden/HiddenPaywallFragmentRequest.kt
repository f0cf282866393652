/*
 * Carries what the hidden paywall needs through the fragment's argument bundle, using hand-written
 * parceling. writeToParcel and createFromParcel must use the same field order: requestKey, image
 * source, source, filterId, a 0/1 flag before each optional nested object, then applyGradient as
 * an int. Any added or reordered field has to change both sides, or later fields are read from the
 * wrong bytes.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData

data class HiddenPaywallFragmentRequest(
    val requestKey: String,
    val paywallImageSource: HiddenPaywallImageSource,
    val source: String,
    val filterId: String?,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.HiddenPaywallProductInfo?,
    val applyGradient: Boolean,
) : Parcelable {
    private class RequestCreator: Parcelable.Creator<HiddenPaywallFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): HiddenPaywallFragmentRequest {
            // A null requestKey, image source or source throws here. filterId may come back null.
            return HiddenPaywallFragmentRequest(
                requestKey = parcel.readString()!!,
                paywallImageSource = parcel.readParcelable(HiddenPaywallFragmentRequest::class.java.classLoader)!!,
                source = parcel.readString()!!,
                filterId = parcel.readString(),
                paywallTestData = if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallTestData.CREATOR.createFromParcel(parcel)
                },
                paywallProductInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallProductInfo.HiddenPaywallProductInfo.CREATOR.createFromParcel(parcel)
                },
                applyGradient = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HiddenPaywallFragmentRequest?> {
            return arrayOfNulls(size = size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(requestKey)
        dest.writeParcelable(paywallImageSource, flags)
        dest.writeString(source)
        dest.writeString(filterId)
        // `let` returns the Unit from writeToParcel, which is never null. So the elvis branch
        // writes the 0 flag only when the field itself is null.
        paywallTestData?.let { paywallTestData: PaywallTestData ->
            dest.writeInt(1)
            paywallTestData.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        paywallProductInfo?.let { paywallProductInfo: PaywallProductInfo.HiddenPaywallProductInfo ->
            dest.writeInt(1)
            paywallProductInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (applyGradient) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HiddenPaywallFragmentRequest> = RequestCreator()
    }
}
