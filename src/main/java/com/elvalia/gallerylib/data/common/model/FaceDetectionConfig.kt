/*
 * Carries the maximum face count for gallery face detection and passes it between Android
 * components as a Parcelable holding a single int.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class FaceDetectionConfig(val maxFaceCount: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxFaceCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FaceDetectionConfig> {
            // Reads back exactly the one int that writeToParcel writes, so any new field must be
            // written and read in the same order.
            override fun createFromParcel(parcel: Parcel): FaceDetectionConfig =
                FaceDetectionConfig(parcel.readInt())

            override fun newArray(size: Int): Array<FaceDetectionConfig?> =
                arrayOfNulls(size)
        }
    }
}
