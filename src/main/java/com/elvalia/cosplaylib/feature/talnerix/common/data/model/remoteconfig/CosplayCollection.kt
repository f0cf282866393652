/*
 * Holds one collection entry and flattens it into an Android Parcel. The parcel stores no field
 * names, so writeToParcel and createFromParcel must keep the same order of eight values, from id
 * through people.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

data class CosplayCollection(
    val id: String,
    val title: String,
    val tag_text: String,
    var paywall_asset: String,
    val result_group: String?,
    val output_image_count: Int,
    val process_time: Int,
    val people: List<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CosplayCollection> {
        override fun createFromParcel(parcel: Parcel): CosplayCollection {
            // Reads in exactly the write order. A null in any of the first four strings throws at
            // its non-null assertion, while result_group and people may come back null.
            return CosplayCollection(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<CosplayCollection?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(tag_text)
        parcel.writeString(paywall_asset)
        parcel.writeString(result_group)
        parcel.writeInt(output_image_count)
        parcel.writeInt(process_time)
        // A null people list is written as a count of -1, which createStringArrayList turns back
        // into null, so null and empty lists stay distinct.
        parcel.writeStringList(people)
    }

    override fun describeContents(): Int {
        return 0
    }

}
