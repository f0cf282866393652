/*
 * Handles skip the same way as continue. If stepIndex + 1 equals stepCount (index 2 of 3), it
 * reports completion and sets the step state to false. With no step data, the check compares 1 to
 * 0 and fails. It always navigates forward.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import analytics.onboarding.OnboardingEvents
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment

internal suspend fun OnboardingSingleSelectionFragment.proceedAfterSingleSkip() {
    /**
     * Last step of the onboarding
     */

    if ((stepData?.stepIndex ?: 0) + 1 == (stepData?.stepCount ?: 0)) {
        OnboardingEvents.sendOnboardingComplete()

        viewModel.updateStepState(false)
    }

    /**
     * Navigate to Next Step
     */

    (requireParentFragment() as OnboardingSurveyFragment).navigateStep(true)
}
