/*
 * Wraps an optional list of optional face-swap selections so the whole list can travel through an
 * Android Parcel. The writer emits a list presence flag, the size, and then for each slot either 0
 * or 1 followed by the element's own fields. The creator walks the same stream to rebuild the
 * list, keeping null slots and their positions.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

data class GalbeRioSelectionList (var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null) : Parcelable {

    // List presence flag, size, then a presence flag before each element.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy allows a smart cast, because the property is a mutable var.
        val galbeRioSelections = galbeRioSelections
        if (galbeRioSelections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(galbeRioSelections.size)
            // For [a, null] the stream is 1, 2, 1, a's fields, 0.
            for (local in galbeRioSelections) {
                if (local == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                // Each element is written inline without its class name, so the reader always
                // decodes it as GalbeRioSelectionLocal.
                local.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionList> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionList {
            var list: ArrayList<GalbeRioSelectionLocal?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is pre-sized with the written count, and exactly that many slot markers
                // are read back.
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    // A 0 marker restores a null slot, so the rebuilt list keeps the original
                    // length and the positions of its nulls.
                    list.add(if (parcel.readInt() == 0) null else GalbeRioSelectionLocal.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return GalbeRioSelectionList(list)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionList?> {
            return arrayOfNulls(size)
        }
    }
}
