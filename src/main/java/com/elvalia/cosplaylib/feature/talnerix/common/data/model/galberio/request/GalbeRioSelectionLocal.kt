/*
 * Holds a face-swap prompt choice with an optional promotion and flattens both into one Parcel.
 * The nullable Int and the nested GalbeRioPromotion each get a presence flag, so writeToParcel and
 * the Parcel constructor must share the same field order and flag scheme.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioSelectionLocal(
    val prompt_id: String?,
    val title: String?,
    val gender: String?,
    val output_image_count: Int?,
    var promotion: GalbeRioPromotion?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A leading 0/1 flag marks whether a value follows
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().let { exists ->
            if (exists != 0) {
                (GalbeRioPromotion.CREATOR.createFromParcel(parcel))
            } else null
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prompt_id)
        dest.writeString(title)
        dest.writeString(gender)
        // For example, a count of 4 is written as 1 then 4, while null becomes a single 0.
        if (output_image_count == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(output_image_count)
        }

        if (promotion == null) dest.writeInt(0) else {
            dest.writeInt(1)
            promotion?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionLocal> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionLocal {
            return GalbeRioSelectionLocal(parcel)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionLocal?> {
            return arrayOfNulls(size)
        }
    }
}
