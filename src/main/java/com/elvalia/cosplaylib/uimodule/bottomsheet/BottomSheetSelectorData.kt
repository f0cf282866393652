/*
 * Describes one selectable bottom sheet row, with an id, optional icon and color resources, a
 * label and an arbitrary payload, and parcels it by hand.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class BottomSheetSelectorData(
    @JvmField val id: String?,
    val resourceId: Int?,
    val resourceColorId: Int?,
    val text: String?,
    val data: Any?,
) : BaseAdapterData, Parcelable {
    override fun getId(): String? = id


    /**
     * Fields go out as id, icon flag and value, color flag and value, text, payload;
     * createFromParcel reads them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(id)

        // a leading 0 marks a missing value, 1 a present one
        if (resourceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resourceId)
        }

        if (resourceColorId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resourceColorId)
        }

        dest.writeString(text)

        // The payload goes through writeValue, so it must be a type Parcel can marshal, or writing
        // throws.
        dest.writeValue(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetSelectorData> {
        override fun createFromParcel(parcel: Parcel): BottomSheetSelectorData {
            // Each flag is read before its value: a resourceId of 7 is written as 1 then 7 and
            // read back as 7, while null is written as a lone 0 and no second int is read.
            return BottomSheetSelectorData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readValue(BottomSheetSelectorData::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<BottomSheetSelectorData?> {
            return arrayOfNulls(size)
        }
    }
}
