/*
 * Parcels a chosen picture's Uri, id and optional face flag.
 */
package com.elvalia.cosplaylib.common.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class SelectedPicture(val uri: Uri, var imageId: Int, var faceExist: Boolean? = null) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<SelectedPicture> {
        override fun createFromParcel(parcel: Parcel): SelectedPicture {
            // The third value starts with a marker int: 0 means faceExist was null. Otherwise a
            // second int holds the flag, and any nonzero value means true.
            return SelectedPicture(
                parcel.readParcelable<Uri>(SelectedPicture::class.java.classLoader)!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<SelectedPicture?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeInt(imageId)
        // The let block writes the marker 1 and then returns the flag value, which the outer
        // writeInt writes next. A null faceExist writes only 0.
        dest.writeInt(faceExist?.let {
            dest.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }
}
