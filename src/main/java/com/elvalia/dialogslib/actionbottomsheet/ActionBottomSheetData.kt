/*
 * Holds the settings for one action bottom sheet: a request key, string resource IDs for the
 * title, subtitle and two buttons, and a flag for showing a native ad. It travels in a Bundle as a
 * Parcelable. writeToParcel writes the four IDs, then the ad flag as an int, then the key, and the
 * creator reads them back in that same order. Equality and the hash cover all six fields.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

class ActionBottomSheetData(
    @JvmField val requestKey: String,
    val titleTextResID: Int,
    val subTitleTextResID: Int,
    val primaryBtnTextResID: Int,
    val isNativeAdEnabled: Boolean,
    val secondaryBtnTextResID: Int,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them. The named arguments let that order
     * differ from the constructor's parameter order.
     */
    class ActionBottomSheetDataCreator : Parcelable.Creator<ActionBottomSheetData> {
        override fun createFromParcel(parcel: Parcel): ActionBottomSheetData {
            return ActionBottomSheetData(
                titleTextResID = parcel.readInt(),
                subTitleTextResID = parcel.readInt(),
                primaryBtnTextResID = parcel.readInt(),
                secondaryBtnTextResID = parcel.readInt(),
                isNativeAdEnabled = parcel.readInt() != 0,
                requestKey = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActionBottomSheetData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionBottomSheetData> = ActionBottomSheetDataCreator()
    }

    override fun toString(): String {
        return "ActionBottomSheetData(titleTextResID=$titleTextResID, subTitleTextResID=$subTitleTextResID, primaryBtnTextResID=$primaryBtnTextResID, secondaryBtnTextResID=$secondaryBtnTextResID, isNativeAdEnabled=$isNativeAdEnabled, requestKey=$requestKey)"
    }

    /**
     * Folds each field in with a multiplier of 31, in a fixed order. For example, title 1 and
     * subtitle 2 give 1*31+2 = 33 before the next field is added.
     */
    override fun hashCode(): Int {
        var result = titleTextResID
        result = 31 * result + subTitleTextResID
        result = 31 * result + primaryBtnTextResID
        result = 31 * result + secondaryBtnTextResID
        result = 31 * result + isNativeAdEnabled.hashCode()
        result = 31 * result + requestKey.hashCode()
        return result
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written into the parcel.
        return 0
    }

    /**
     * Compares the same six fields that hashCode uses, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBottomSheetData) return false

        if (titleTextResID != other.titleTextResID) return false
        if (subTitleTextResID != other.subTitleTextResID) return false
        if (primaryBtnTextResID != other.primaryBtnTextResID) return false
        if (secondaryBtnTextResID != other.secondaryBtnTextResID) return false
        if (isNativeAdEnabled != other.isNativeAdEnabled) return false
        if (requestKey != other.requestKey) return false
        return true
    }

    /**
     * The write order must stay in step with createFromParcel. Reordering either side shifts every
     * value that follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextResID)
        parcel.writeInt(subTitleTextResID)
        parcel.writeInt(primaryBtnTextResID)
        parcel.writeInt(secondaryBtnTextResID)
        parcel.writeInt(if (isNativeAdEnabled) 1 else 0)
        parcel.writeString(requestKey)
    }
}
