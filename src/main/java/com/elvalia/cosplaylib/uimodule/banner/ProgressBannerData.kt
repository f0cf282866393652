/*
 * Carries the four optional banner strings and implements Parcelable by hand so the value can
 * travel in a Bundle or Intent.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.os.Parcel
import android.os.Parcelable

data class ProgressBannerData(
    val header: String? = null,
    val exp1: String? = null,
    val exp2: String? = null,
    val button: String? = null
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel; writeString accepts null, so
     * absent fields come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(exp1)
        dest.writeString(exp2)
        dest.writeString(button)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgressBannerData> {
        override fun createFromParcel(parcel: Parcel): ProgressBannerData {
            return ProgressBannerData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProgressBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
