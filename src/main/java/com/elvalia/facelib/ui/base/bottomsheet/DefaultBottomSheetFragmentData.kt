/*
 * Carries the four string resource IDs for the bottom sheet's title, body and two buttons, and
 * flattens them into a parcel as four ints. The creator must read them back in exactly the order
 * the writer used, or the texts would swap places.
 */
package com.elvalia.facelib.ui.base.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

public data class DefaultBottomSheetFragmentData(
  @StringRes public val titleResID: Int,
  @StringRes public val bodyTextData: Int,
  @StringRes public val primaryBtnResID: Int,
  @StringRes public val secondaryBtnResID: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(titleResID)
    parcel.writeInt(bodyTextData)
    parcel.writeInt(primaryBtnResID)
    parcel.writeInt(secondaryBtnResID)
  }

  private class DefaultBottomSheetFragmentDataCreator :
    Parcelable.Creator<DefaultBottomSheetFragmentData> {
    override fun createFromParcel(parcel: Parcel): DefaultBottomSheetFragmentData {
      // Reads in write order: title, body, primary button, secondary button.
      return DefaultBottomSheetFragmentData(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<DefaultBottomSheetFragmentData?> {
      return arrayOfNulls(size)
    }
  }

  public companion object CREATOR : Parcelable.Creator<DefaultBottomSheetFragmentData> by
    DefaultBottomSheetFragmentDataCreator()
}
