/*
 * Holds one selectable profile row (id, optional drawable id or image URL, model id, label and a
 * mutable selection flag) and writes it to a Parcel and reads it back. Fields are written in
 * declaration order, with a presence flag before the nullable image resource id. The creator reads
 * them back in exactly that order.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class BottomSheetProfileSelectorData(
    @JvmField val id: String?,
    val imageResourceId: Int? = null,
    val imageUrl: String? = null,

    val modelId: String?,
    val text: String?,
    var isSelected: Boolean
) : BaseAdapterData, Parcelable {
    override fun getId(): String? = id


    companion object CREATOR : Parcelable.Creator<BottomSheetProfileSelectorData> {
        override fun createFromParcel(parcel: Parcel): BottomSheetProfileSelectorData {
            // Arguments are read in the same order writeToParcel wrote them, so adding or moving a
            // field means changing both places together.
            return BottomSheetProfileSelectorData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BottomSheetProfileSelectorData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Presence flag first, then the value itself
        if (imageResourceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageResourceId)
        }
        dest.writeString(imageUrl)
        dest.writeString(modelId)
        dest.writeString(text)
        // Booleans travel as 1 or 0, and createFromParcel treats any non-zero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
