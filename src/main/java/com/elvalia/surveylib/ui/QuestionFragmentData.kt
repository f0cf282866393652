/*
 * Carries one survey question, its position among the questions and its answer lists between UI
 * components as a Parcelable. writeToParcel and createFromParcel must read and write the fields in
 * the same order: the index and count, the two strings, a 0/1 flag for multiple, the Skip and then
 * three answer lists. The creator rebuilds each list from a count prefix. The two optional lists
 * also carry a presence flag before the count, so null and empty lists stay distinct after the
 * round trip.
 */
package com.elvalia.surveylib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.data.models.Skip
import kotlinx.parcelize.parcelableCreator

internal data class QuestionFragmentData(
    val questionIndex: Int,
    val questionCount: Int,
    val question: String,
    val userPropKey: String,
    val multiple: Boolean,
    val skip: Skip,
    val answers: List<Answer>,
    val femaleAnswers: List<Answer>?,
    val maleAnswers: List<Answer>?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android's Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionFragmentData> = QuestionFragmentDataCreator()
    }

    class QuestionFragmentDataCreator : Parcelable.Creator<QuestionFragmentData> {
        /**
         * Every read mirrors writeToParcel in order; one skipped or extra read would shift every
         * later field.
         */
        override fun createFromParcel(source: Parcel): QuestionFragmentData {
            val questionIndex = source.readInt()
            val questionCount = source.readInt()
            // The writer always stores these strings as non-null, so !! throws only on a parcel
            // written some other way.
            val question = source.readString()!!
            val userPropKey = source.readString()!!
            val multiple = (source.readInt() != 0)
            val skip = parcelableCreator<Skip>().createFromParcel(source)

            val answers = mutableListOf<Answer>()
            // The count comes first, so a count of 0 yields an empty list instead of null.
            val answerCount = source.readInt()
            for (i in 0 until answerCount) {
                val answer = parcelableCreator<Answer>().createFromParcel(source)
                answers.add(answer)
            }

            // A 0 flag means null. Otherwise the flag is followed by a count, so an empty list
            // reads as 1,0 and a list of two answers as 1,2 followed by both answers.
            val femaleAnswers = if (source.readInt() == 0) {
                null
            } else {
                val femaleAnswersTmp = mutableListOf<Answer>()
                val femaleAnswersCount = source.readInt()
                for (i in 0 until femaleAnswersCount) {
                    val answer = parcelableCreator<Answer>().createFromParcel(source)
                    femaleAnswersTmp.add(answer)
                }
                femaleAnswersTmp
            }

            val maleAnswers = if (source.readInt() == 0) {
                null
            } else {
                val maleAnswersTmp = mutableListOf<Answer>()
                val maleAnswersCount = source.readInt()
                for (i in 0 until maleAnswersCount) {
                    val answer = parcelableCreator<Answer>().createFromParcel(source)
                    maleAnswersTmp.add(answer)
                }
                maleAnswersTmp
            }

            return QuestionFragmentData(
                questionIndex = questionIndex,
                questionCount = questionCount,
                question = question,
                userPropKey = userPropKey,
                multiple = multiple,
                skip = skip,
                answers = answers,
                femaleAnswers = femaleAnswers,
                maleAnswers = maleAnswers
            )
        }

        /**
         * Used by the platform to make typed arrays; entries start as null.
         */
        override fun newArray(size: Int): Array<QuestionFragmentData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questionIndex)
        dest.writeInt(questionCount)
        dest.writeString(question)
        dest.writeString(userPropKey)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (multiple) 1 else 0)
        skip.writeToParcel(dest, flags)

        dest.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(dest, flags)
        }

        // A null list is written as a single 0, and a list of three answers as 1,3 followed by the
        // three answers.
        if (femaleAnswers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(femaleAnswers.size)
            for (fAnswer in femaleAnswers) {
                fAnswer.writeToParcel(dest, flags)
            }
        }

        if (maleAnswers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maleAnswers.size)
            for (mAnswer in maleAnswers) {
                mAnswer.writeToParcel(dest, flags)
            }
        }
    }
}
