/*
 * Carries all of the dialog's content inside the fragment arguments through hand-written
 * Parcelable code. The nested image and text values are parcelables themselves, and the flags are
 * stored as ints.
 */
package com.elvalia.facelib.ui.base.dialog

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData

data class DefaultDialogFragmentData(
    val imgData:ImageData,
    val titleResID:Int,
    val bodyTextData: TextData,
    val primaryBtnResID:Int,
    val secondaryBtnResID:Int,
    val useProPrimaryButtonBg:Boolean
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // This write order must match the read order in createFromParcel exactly, or every later
        // field is read from the wrong slot.
        parcel.writeParcelable(imgData, flags)
        parcel.writeInt(titleResID)
        parcel.writeParcelable(bodyTextData, flags)
        parcel.writeInt(primaryBtnResID)
        parcel.writeInt(secondaryBtnResID)
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (useProPrimaryButtonBg) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable lookup finds the creator through a static field named CREATOR, which is
     * why the companion carries that name.
     */
    companion object CREATOR : Parcelable.Creator<DefaultDialogFragmentData> {
        override fun createFromParcel(parcel: Parcel): DefaultDialogFragmentData {
            return DefaultDialogFragmentData(
                parcel.readParcelable(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DefaultDialogFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
