/*
 * Carries the short app name and application id that the cross-promo dialog reads from its
 * arguments Bundle, with hand-written Parcelable support.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Parcel
import android.os.Parcelable

data class DialogslibLanviTecData(
    @JvmField val shortAppName: String,
    @JvmField val applicationId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DialogslibLanviTecData> {
        override fun createFromParcel(parcel: Parcel): DialogslibLanviTecData {
            return DialogslibLanviTecData(parcel)
        }

        override fun newArray(size: Int): Array<DialogslibLanviTecData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. The !! throws if the parcel
     * holds a null string there.
     */
    private constructor(parcel: Parcel) : this(
        shortAppName = parcel.readString()!!,
        applicationId = parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shortAppName)
        parcel.writeString(applicationId)
    }

}
