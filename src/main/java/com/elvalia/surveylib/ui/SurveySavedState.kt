/*
 * Makes the survey questions and their data-type tag Parcelable so they can be stored in a
 * SavedStateHandle. writeToParcel and createFromParcel must keep the same order: question count,
 * each question, then the string.
 */
package com.elvalia.surveylib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable saved state holding the survey questions and their data type.
 */
internal data class SurveySavedState(
    val questions: List<QuestionFragmentData>,
    val dataType: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveySavedState> {
            override fun createFromParcel(source: Parcel): SurveySavedState {
                return SurveySavedState(
                    mutableListOf<QuestionFragmentData>()
                        .apply {
                            // Reads the count written first, then that many questions in order, so
                            // a count of 0 gives an empty list.
                            List(source.readInt()) {
                                QuestionFragmentData.CREATOR.createFromParcel(source)
                            }.forEach { save -> add(save) }
                        }.toList(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SurveySavedState?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questions.size)
        questions.forEach {
            it.writeToParcel(dest, flags)
        }
        // The string is written last, so it must be read after all the questions; a null read
        // would make the !! in createFromParcel throw.
        dest.writeString(dataType)
    }

    override fun describeContents() = 0

}
