/*
 * Carries everything the dialog needs to render and is parcelled by hand so it can travel in the
 * fragment's argument Bundle. A Parcel is read positionally, so writeToParcel and createFromParcel
 * must keep the same field order and types. equals, hashCode and toString cover all six fields, so
 * two instances with equal fields compare equal.
 */
package com.elvalia.haircolorlib.ui.base.dialog

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData

/**
 * secondaryBtnResID of 0 tells the dialog to hide its secondary button. The other ids are passed
 * straight to setText and must be real string resources.
 */
class DefaultDialogFragmentData(
    val imgData: ImageData,
    val titleResID: Int,
    val bodyTextData: TextData,
    val primaryBtnResID: Int,
    val secondaryBtnResID: Int,
    val useProPrimaryButtonBg: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imgData, flags)
        parcel.writeInt(titleResID)
        parcel.writeParcelable(bodyTextData, flags)
        parcel.writeInt(primaryBtnResID)
        parcel.writeInt(secondaryBtnResID)
        // The Boolean is stored as an int. On reading, any non-zero value becomes true.
        parcel.writeInt(if (useProPrimaryButtonBg) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when it recreates the object.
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

    override fun hashCode(): Int {
        var result = imgData.hashCode()
        // Each step multiplies by 31 before adding the next field, so field order affects the
        // hash. For example, ids 1 then 2 give a different result than 2 then 1.
        result = 31 * result + titleResID
        result = 31 * result + bodyTextData.hashCode()
        result = 31 * result + primaryBtnResID
        result = 31 * result + secondaryBtnResID
        result = 31 * result + useProPrimaryButtonBg.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultDialogFragmentData) return false

        if (imgData != other.imgData) return false
        if (titleResID != other.titleResID) return false
        if (bodyTextData != other.bodyTextData) return false
        if (primaryBtnResID != other.primaryBtnResID) return false
        if (secondaryBtnResID != other.secondaryBtnResID) return false
        if (useProPrimaryButtonBg != other.useProPrimaryButtonBg) return false

        return true
    }

    override fun toString(): String {
        return "DefaultDialogFragmentData(imgData=$imgData, titleResID=$titleResID, bodyTextData=$bodyTextData, primaryBtnResID=$primaryBtnResID, secondaryBtnResID=$secondaryBtnResID, useProPrimaryButtonBg=$useProPrimaryButtonBg)"
    }
}
