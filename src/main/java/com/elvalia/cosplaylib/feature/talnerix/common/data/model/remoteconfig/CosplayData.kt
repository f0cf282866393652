/*
 * Groups a base URL with its paths and parcels the whole tree as one flat stream. Each CosplayPath
 * writes itself, and each path writes its CosplayCollection entries, so reading must walk the same
 * nesting in the same order.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CosplayData(
    val baseUrl: String,
    val paths: List<CosplayPath>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CosplayData> {
        override fun createFromParcel(parcel: Parcel): CosplayData {
            val baseUrl = parcel.readString()!!
            // Paths are stored as a count followed by each entry's own parcel data
            val size = parcel.readInt()
            val paths = ArrayList<CosplayPath>(size)
            for (i in 0 until size) {
                // Each call consumes one full path block, including its collections, and leaves
                // the parcel at the next path. For example, two paths come out as baseUrl, 2, then
                // both path blocks back to back.
                paths.add(CosplayPath.CREATOR.createFromParcel(parcel))
            }
            return CosplayData(baseUrl, paths)
        }

        override fun newArray(size: Int): Array<CosplayData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        parcel.writeInt(paths.size)
        for (path in paths) {
            path.writeToParcel(parcel, flags)
        }
    }
}
