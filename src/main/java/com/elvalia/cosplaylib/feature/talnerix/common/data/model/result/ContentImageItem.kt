/*
 * Holds one image's dimensions text and URL, and flattens it to and from an Android Parcel as two
 * strings, either of which may be null.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

data class ContentImageItem(
    val dimensions: String?,
    val image_url: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order here, dimensions then image_url, must match the reads in the Parcel constructor,
     * or the fields come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dimensions)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentImageItem> {
        override fun createFromParcel(parcel: Parcel): ContentImageItem {
            return ContentImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ContentImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
