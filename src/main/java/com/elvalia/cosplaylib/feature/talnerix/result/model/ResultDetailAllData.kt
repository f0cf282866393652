/*
 * Carries an image URL, its dimension text, a selected index and an optional avatar ID through a
 * Parcel. All four fields are written and read in the same fixed order.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.model

import android.os.Parcel
import android.os.Parcelable

data class ResultDetailAllData(
    val url: String?,
    val dimension: String?,
    var selectedIndex: Int = 0,
    var avatarID: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultDetailAllData> = Creator()
    }

    class Creator : Parcelable.Creator<ResultDetailAllData> {
        override fun createFromParcel(source: Parcel): ResultDetailAllData {
            // These reads must follow the write order exactly. Swapping two reads would put one
            // string into the wrong field. The default of 0 for selectedIndex applies only to
            // direct construction, since a parcel always supplies the stored value.
            return ResultDetailAllData(
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ResultDetailAllData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.url)
        dest.writeString(this.dimension)
        // Written as a plain int between strings, so the read order must keep it third.
        dest.writeInt(this.selectedIndex)
        dest.writeString(this.avatarID)
    }
}
