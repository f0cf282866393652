/*
 * Names where the onboarding survey JSON comes from, a remote config key and a raw resource id,
 * and carries that pair through a Parcel. writeToParcel writes the key and then the id, and
 * JsonSourceConfigCreator reads them back in that order, so the two methods must change together.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingSurveyJsonSourceConfig(
    val remoteConfigJsonKey: String,
    val jsonRawResourceId: Int
) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation.
     *
     * @return int
     */
    override fun describeContents() = 0

    /**
     * Parcel write
     *
     * @param dest  Parcel
     * @param flags int
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(remoteConfigJsonKey)
        dest.writeInt(jsonRawResourceId)
    }

    // ***************************************************************************************
    // Parcelable
    // ***************************************************************************************

    class JsonSourceConfigCreator : Parcelable.Creator<OnboardingSurveyJsonSourceConfig> {

        override fun createFromParcel(parcel: Parcel): OnboardingSurveyJsonSourceConfig {
            // writeToParcel always writes the key from a non-null String, so the !! holds for
            // parcels it produced. The id comes back as a plain int.
            return OnboardingSurveyJsonSourceConfig(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<OnboardingSurveyJsonSourceConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingSurveyJsonSourceConfig> =
            JsonSourceConfigCreator()
    }
}
