/*
 * Holds three optional strings for a style-roast result and passes them through a Parcel in a
 * fixed order: name, bubbleMessageOne, bubbleMessageTwo. Creator reads them back in that same
 * order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as b_2

data class RoastMyStyleContextData(
    @field:b_2("theme")
    val name: String?,
    @field:b_2("description")
    val bubbleMessageOne: String?,
    @field:b_2("channeling")
    val bubbleMessageTwo: String?
) : Parcelable {
    class Creator : Parcelable.Creator<RoastMyStyleContextData> {
        override fun createFromParcel(parcel: Parcel) = RoastMyStyleContextData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RoastMyStyleContextData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoastMyStyleContextData> = Creator()
    }

    override fun describeContents() = 0

    /**
     * This write order must match the argument order in Creator.createFromParcel, because Parcel
     * reads are positional and a swap would silently exchange the messages.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(bubbleMessageOne)
        dest.writeString(bubbleMessageTwo)
    }
}
