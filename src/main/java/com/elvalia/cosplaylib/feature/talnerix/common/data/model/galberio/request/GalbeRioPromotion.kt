/*
 * Carries four optional promotion strings through Android Parcels. writeToParcel and the Parcel
 * constructor handle them in the same fixed order, and CREATOR lets the platform rebuild single
 * instances and arrays.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioPromotion(
    val collection: String?,
    val usage_state: String?,
    val version: String?,
    val flowID: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Order must match the constructor's reads, because strings are stored by position with no
     * names; a null string comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collection)
        dest.writeString(usage_state)
        dest.writeString(version)
        dest.writeString(flowID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioPromotion> {
        override fun createFromParcel(parcel: Parcel): GalbeRioPromotion {
            return GalbeRioPromotion(parcel)
        }

        override fun newArray(size: Int): Array<GalbeRioPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
