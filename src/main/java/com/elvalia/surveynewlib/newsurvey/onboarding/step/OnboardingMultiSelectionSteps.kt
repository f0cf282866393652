/*
 * Moves on from a multiple-choice page after continue or skip: on the last page the answers are
 * reported and saved before the survey moves past it.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import analytics.onboarding.OnboardingEvents
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment

internal suspend fun OnboardingMultiSelectionFragment.proceedAfterMultiSelection() {
    if ((stepData?.currentStep ?: 0) + 1 == (stepData?.stepCount ?: 0)) {
        OnboardingEvents.sendOnboardingComplete()
        viewModel.updateStep(back = false)
    }
    (requireParentFragment() as OnboardingSurveyFragment).navigateStep(next = true)
}

internal suspend fun OnboardingMultiSelectionFragment.proceedAfterMultiSkip() = proceedAfterMultiSelection()
