/*
 * One multiple-choice page of the onboarding survey: its position among the pages, the question,
 * the user property its answers are stored under, its answers (with gendered lists) and how many
 * are picked. The multiple-choice fragment reads the same data under the names currentStep,
 * questionText, questionId, questionsData and selectedItemCount.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingStepMultiSelectionData(
    val step: Int,
    val stepCount: Int,
    val question: String?,
    val userPropKey: String?,
    val answers: List<OnboardingStepMultiSelectionAnswerData>?,
    val femaleAnswers: List<OnboardingStepMultiSelectionAnswerData>?,
    val maleAnswers: List<OnboardingStepMultiSelectionAnswerData>?,
    var selectedCount: Int
) : Parcelable {

    @IgnoredOnParcel
    val stepIndex: Int get() = step
    @IgnoredOnParcel
    val currentStep: Int get() = step
    @IgnoredOnParcel
    val questionText: String? get() = question
    @IgnoredOnParcel
    val questionId: String? get() = userPropKey
    @IgnoredOnParcel
    val questionsData: List<OnboardingStepMultiSelectionAnswerData>? get() = answers
    @IgnoredOnParcel
    val femaleQuestionsData: List<OnboardingStepMultiSelectionAnswerData>? get() = femaleAnswers
    @IgnoredOnParcel
    val maleQuestionsData: List<OnboardingStepMultiSelectionAnswerData>? get() = maleAnswers
    @IgnoredOnParcel
    var selectedItemCount: Int
        get() = selectedCount
        set(value) {
            selectedCount = value
        }

    /**
     * One answer: its text and explanation, its icons (a drawable name with gendered variants), its
     * value and whether it is picked.
     */
    @Parcelize
    data class OnboardingStepMultiSelectionAnswerData(
        val title: String?,
        val explanation: String?,
        val iconPath: String?,
        val femaleIconPath: String?,
        val maleIconPath: String?,
        val value: String?,
        val gender: String? = null,
        var selected: Boolean = false
    ) : Parcelable {
        @IgnoredOnParcel
        val genderPath: String? get() = gender
        @IgnoredOnParcel
        var isSelected: Boolean
            get() = selected
            @JvmName("setIsSelected")
            set(value) {
                selected = value
            }
    }
}
