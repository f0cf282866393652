/*
 * Turns the survey JSON's answers into the answers of a single- or multiple-choice page; a missing
 * list stays null.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

import com.elvalia.surveynewlib.newsurvey.data.model.Response

/**
 * Each answer is mapped in order: answerExplanation fills both subtitle and description,
 * userPropValue becomes id (and so path), and isIconBig becomes showBigImage. gender, isSelected
 * and isRecommended keep their defaults (null, false, false). A null list gives null, not an empty
 * list.
 */
fun List<Response.Question.Answer>?.toSingleSelectionAnswers() = this?.map {
    OnboardingStepSingleSelectionData.OnboardingStepSingleSelectionAnswerData(
        title = it.answer,
        subtitle = it.answerExplanation,
        iconUrl = it.icon,
        description = it.answerExplanation,
        id = it.userPropValue,
        femaleIconPath = it.femaleIcon,
        maleIconPath = it.maleIcon,
        showBigImage = it.isIconBig
    )
}

/**
 * The multiple-choice version: userPropValue becomes value, and there is no big-image flag. Every
 * mapped answer starts unselected and with no gender.
 */
fun List<Response.Question.Answer>?.toMultiSelectionAnswers() = this?.map {
    OnboardingStepMultiSelectionData.OnboardingStepMultiSelectionAnswerData(
        title = it.answer,
        explanation = it.answerExplanation,
        iconPath = it.icon,
        femaleIconPath = it.femaleIcon,
        maleIconPath = it.maleIcon,
        value = it.userPropValue
    )
}
