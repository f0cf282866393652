/*
 * Carries the arguments for opening the Face Library fragment and writes them into a Parcel by
 * hand. A Parcel is read in sequence, so writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order. A new field must be added at the same position in both methods.
 */
package com.elvalia.facelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents Face Library fragment request parameters.
 *
 * @param orgImagePath Original image path.
 * @param imageSource Source of the image.
 * @param imageID Identifier for the current image.
 * @param priorityCategories List of priority categories.
 * @param openType Face Library fragment open type.
 * @param mainCategories List of main categories.
 */
data class FaceLibFragmentRequest(
    val orgImagePath: String,
    val imageSource: String,
    val imageID: String,
    val priorityCategories: List<String>,
    val openType: FacelibOpenType,
    val mainCategories: List<String>?
) : Parcelable {

    /**
     * The nullable mainCategories goes last: writeStringList marks a null list in the parcel, so
     * createStringArrayList can hand back null for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgImagePath)
        parcel.writeString(imageSource)
        parcel.writeString(imageID)
        parcel.writeStringList(priorityCategories)
        parcel.writeParcelable(openType, flags)
        parcel.writeStringList(mainCategories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaceLibFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): FaceLibFragmentRequest {
            // The !! reads rely on the writer having stored non-null values, which the non-null
            // property types ensure. Only mainCategories may come back null.
            return FaceLibFragmentRequest(
                orgImagePath = parcel.readString()!!,
                imageSource = parcel.readString()!!,
                imageID = parcel.readString()!!,
                priorityCategories = parcel.createStringArrayList()!!,
                openType = parcel.readParcelable(FaceLibFragmentRequest::class.java.classLoader)!!,
                mainCategories = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<FaceLibFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
