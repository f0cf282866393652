/*
 * Carries the four string resource IDs the default bottom sheet displays and parcels them as four
 * ints in a fixed order.
 */
package com.elvalia.haircolorlib.ui.base.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

public data class DefaultBottomSheetFragmentData(
    @StringRes val titleResID: Int,
    @StringRes val bodyTextData: Int,
    @StringRes val primaryBtnResID: Int,
    @StringRes val secondaryBtnResID: Int,
) : Parcelable {

    public companion object CREATOR : Parcelable.Creator<DefaultBottomSheetFragmentData> {

        override fun createFromParcel(parcel: Parcel) = DefaultBottomSheetFragmentData(
            titleResID = parcel.readInt(),
            bodyTextData = parcel.readInt(),
            primaryBtnResID = parcel.readInt(),
            secondaryBtnResID = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<DefaultBottomSheetFragmentData?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Writes the ints in the order createFromParcel reads them; changing one order without the
     * other would swap the displayed texts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(titleResID)
        writeInt(bodyTextData)
        writeInt(primaryBtnResID)
        writeInt(secondaryBtnResID)

        // Returning Unit makes the with block's result match writeToParcel's return type.
        Unit
    }
}
