/*
 * Carries the settings for the onboarding survey fragment through a Parcel: a request key, three
 * display flags, the JSON source config and an optional data store file name. A Parcel holds no
 * field names, so writeToParcel and FragmentDataCreator.createFromParcel must handle the fields in
 * exactly the same order. The nested config is written inline by its own writeToParcel and read
 * back through its CREATOR.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data sent to the onboarding survey fragment
 */
data class OnboardingSurveyFragmentData(
    val requestKey: String,
    val showCompleteAnimation: Boolean,
    // Show privacy text on the welcome screen
    val showPrivacyTextOnWelcome: Boolean,
    // Display selected item on the continue button
    val displaySelectedItemOnContinueButton: Boolean,
    val onboardingSurveyJsonSourceConfig: OnboardingSurveyJsonSourceConfig,
    val dataStoreFileName: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingSurveyFragmentData> = FragmentDataCreator()
    }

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
        dest.writeString(requestKey)
        // Each boolean is written as 1 or 0, and the creator reads any nonzero int as true.
        dest.writeInt(if (showCompleteAnimation) 1 else 0)
        dest.writeInt(if (showPrivacyTextOnWelcome) 1 else 0)
        dest.writeInt(if (displaySelectedItemOnContinueButton) 1 else 0)
        onboardingSurveyJsonSourceConfig.writeToParcel(dest, flags)
        // A null file name is written as a null string and is read back as null.
        dest.writeString(dataStoreFileName)
    }

    // ***************************************************************************************
    // Parcelable
    // ***************************************************************************************

    /**
     * Parcelable creator class
     */
    class FragmentDataCreator : Parcelable.Creator<OnboardingSurveyFragmentData> {

        override fun createFromParcel(parcel: Parcel): OnboardingSurveyFragmentData {
            return OnboardingSurveyFragmentData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                OnboardingSurveyJsonSourceConfig.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnboardingSurveyFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
