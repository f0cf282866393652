/*
 * The onboarding survey's question pages in order, as the view model built them from the JSON.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.model

class OnboardingStepListData(val stepSelectionDataList: List<Any>) {
    val steps: List<Any> get() = stepSelectionDataList
    val stepData: List<Any> get() = stepSelectionDataList
}
