/*
 * Holds the settings a paywall is opened with and copies them into and out of a Parcel by hand.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, or
 * values land in the wrong fields.
 */
package com.elvalia.cosplaylib.paywall.data

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.common.data.Deeplink

data class PaywallData(
    var destination: String? = null,
    var deeplink: Deeplink? = null,
    var ref: String? = null,
    var filter: String? = null,
    var path: String?,
    var customImage : String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Deeplink.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),

        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(destination)
        // The flag is written first so the reader knows whether Deeplink data follows.
        if (deeplink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deeplink?.writeToParcel(parcel, flags)
        }
        parcel.writeString(ref)
        parcel.writeString(filter)
        parcel.writeString(path)
        parcel.writeString(customImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallData> {
        override fun createFromParcel(parcel: Parcel): PaywallData {
            return PaywallData(parcel)
        }

        override fun newArray(size: Int): Array<PaywallData?> {
            return arrayOfNulls(size)
        }
    }

}
