/*
 * A parcelable tag that holds one string, which is written to a Parcel as a single string and read
 * back the same way.
 */
package com.elvalia.cosplaylib.uimodule.tags

import android.os.Parcel
import android.os.Parcelable

data class CustomTag(val tag : String) : TagData , Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(tag)

    class ParcelCreator : Parcelable.Creator<CustomTag> {
        // The non-null assertion relies on writeToParcel always writing tag, which is non-null.
        override fun createFromParcel(parcel: Parcel): CustomTag = CustomTag(parcel.readString()!!)

        override fun newArray(size: Int): Array<CustomTag?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomTag> = ParcelCreator()
    }
}
