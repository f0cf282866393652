/*
 * One single-choice page of the onboarding survey: its position among the pages, the question, the
 * user property its answer is stored under, and its answers, with a female and a male list that
 * replace the general one for a user of that gender. The step fragments read the same data under
 * the names stepIndex, title and questionId.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingStepSingleSelectionData(
    val step: Int,
    val stepCount: Int,
    val question: String?,
    val userPropKey: String?,
    val answers: List<OnboardingStepSingleSelectionAnswerData>?,
    val femaleAnswers: List<OnboardingStepSingleSelectionAnswerData>?,
    val maleAnswers: List<OnboardingStepSingleSelectionAnswerData>?
) : Parcelable {

    @IgnoredOnParcel
    val stepIndex: Int get() = step
    @IgnoredOnParcel
    val title: String? get() = question
    @IgnoredOnParcel
    val questionId: String? get() = userPropKey

    /**
     * One answer: its text, explanation and icons (the icon names a drawable, with gendered
     * variants), its value (id, also read as path), and whether it is picked.
     */
    @Parcelize
    data class OnboardingStepSingleSelectionAnswerData(
        val title: String?,
        val subtitle: String?,
        val iconUrl: String?,
        val description: String?,
        val id: String?,
        val gender: String? = null,
        var isSelected: Boolean = false,
        val isRecommended: Boolean = false,
        val femaleIconPath: String? = null,
        val maleIconPath: String? = null,
        val showBigImage: Boolean = false
    ) : Parcelable {
        @IgnoredOnParcel
        val path: String? get() = id
        @IgnoredOnParcel
        val iconPath: String? get() = iconUrl
        @IgnoredOnParcel
        val genderPath: String? get() = gender
        @IgnoredOnParcel
        val selected: Boolean get() = isSelected
    }
}
