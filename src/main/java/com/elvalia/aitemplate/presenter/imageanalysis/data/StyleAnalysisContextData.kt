/*
 * Holds a style analysis result of four optional strings and an optional string list. It passes
 * through a Parcel by writing and reading the fields in declaration order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class StyleAnalysisContextData(
    val overall_vibe: String?,
    val aesthetics: List<String>?,
    val color_energy: String?,
    val accessories: String?,
    val hairstyle: String?,
) : Parcelable {
    class Creator : Parcelable.Creator<StyleAnalysisContextData> {
        /**
         * createStringArrayList reads the count that writeStringList wrote and returns null when
         * the list was written as null, so a null aesthetics survives the round trip. An empty
         * list comes back empty.
         */
        override fun createFromParcel(parcel: Parcel): StyleAnalysisContextData {
            return StyleAnalysisContextData(
                overall_vibe = parcel.readString(),
                aesthetics = parcel.createStringArrayList(),
                color_energy = parcel.readString(),
                accessories = parcel.readString(),
                hairstyle = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<StyleAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleAnalysisContextData> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(overall_vibe)
        // The list sits second, between two strings, so its position must match the
        // createStringArrayList call in Creator.
        dest.writeStringList(aesthetics)
        dest.writeString(color_energy)
        dest.writeString(accessories)
        dest.writeString(hairstyle)
    }
}
