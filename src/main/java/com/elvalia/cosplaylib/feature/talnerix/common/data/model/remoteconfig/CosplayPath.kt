/*
 * Names a group of collections and parcels them as the name, a count, then each collection's
 * fields in turn. CosplayData reads and writes these blocks inline, so this layout is also part of
 * its parcel format.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CosplayPath(
    val name: String,
    val collections: List<CosplayCollection>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CosplayPath> {
        override fun createFromParcel(parcel: Parcel): CosplayPath {
            // A name that was written as null throws here because of the non-null assertion.
            val name = parcel.readString()!!
            // Collections are stored as a count followed by each entry's own parcel data
            val size = parcel.readInt()
            val collections = ArrayList<CosplayCollection>(size)
            for (i in 0 until size) {
                // With a count of zero the loop is skipped and an empty list results, while a
                // count of 3 reads three collection blocks in a row.
                collections.add(CosplayCollection.CREATOR.createFromParcel(parcel))
            }
            return CosplayPath(name, collections)
        }

        override fun newArray(size: Int): Array<CosplayPath?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(collections.size)
        for (collection in collections) {
            collection.writeToParcel(parcel, flags)
        }
    }
}
