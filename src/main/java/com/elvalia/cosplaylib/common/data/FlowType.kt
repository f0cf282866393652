/*
 * Names the kinds of flow, each with a string flowName, and parcels a flow by its enum constant
 * name.
 */
package com.elvalia.cosplaylib.common.data

import android.os.Parcel
import android.os.Parcelable

enum class FlowType(val flowName: String) : Parcelable {
    SAMPLE("sample"),
    SKIN_SAMPLE("skin_sample"),
    GENDER_SKIN_SAMPLE("gender_skin_sample"),
    SAMPLE_MULTI("sample_multi"),
    VIDEO_SAMPLE("videoSample"),
    GENDER_SAMPLE("gender_sample");

    companion object {
        /**
         * Matches on flowName, not the constant name: "videoSample" gives VIDEO_SAMPLE, while null
         * or an unknown string falls back to GENDER_SKIN_SAMPLE.
         */
        fun mapFromRef(ref: String?) = entries.firstOrNull { it.flowName == ref }
            ?: GENDER_SKIN_SAMPLE

        @JvmField
        val CREATOR: Parcelable.Creator<FlowType> = object : Parcelable.Creator<FlowType> {
            override fun createFromParcel(parcel: Parcel): FlowType {
                // Pairs with writeToParcel, which writes name rather than flowName.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FlowType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
