/*
 * Holds four strings, mapped from JSON keys by SerializedName, and makes them Parcelable. Parcel
 * values are read back by position, so writeToParcel and Creator.createFromParcel must keep the
 * same field order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryIsContextData(
    @field:SerializedName("overall_vibe") val categoryName : String,
    @field:SerializedName("aesthetics") val itemOne : String,
    @field:SerializedName("prominent_colors") val itemTwo : String,
    @field:SerializedName("hairstyle") val itemThree : String
): Parcelable {

    override fun describeContents() = 0
    /**
     * Writes the fields in constructor order, which is the order the Creator reads them back in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryName)
        dest.writeString(itemOne)
        dest.writeString(itemTwo)
        dest.writeString(itemThree)
    }

    class Creator : Parcelable.Creator<CategoryIsContextData> {
        /**
         * Each readString result is asserted non-null, so a parcel holding a null string throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): CategoryIsContextData {
            return CategoryIsContextData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryIsContextData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<CategoryIsContextData> = Creator()
    }
}
