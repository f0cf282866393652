/*
 * Carries an optional list of content items across an Android Parcel. Writing emits a list
 * presence flag and the size, then hands each item to writeParcelable. Reading mirrors this by
 * pulling back the same number of Parcelables with ResultData's class loader.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

class ResultData(val content: List<ContentItem?>?) : Parcelable {

    // List presence flag, size, then each item as a Parcelable.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val content = content
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            for (item in content) {
                // writeParcelable records each item's class name and also handles null items, so
                // no separate per-element flag is written here.
                parcel.writeParcelable(item, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultData> {
        override fun createFromParcel(parcel: Parcel): ResultData {
            val list: ArrayList<ContentItem?>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    // The class loader is used to resolve the class name stored with each item.
                    // The loop runs exactly size times, matching the count written earlier.
                    list.add(parcel.readParcelable<ContentItem>(ResultData::class.java.classLoader))
                    i++
                }
            }
            return ResultData(list)
        }

        override fun newArray(size: Int): Array<ResultData?> {
            return arrayOfNulls(size)
        }
    }

}
