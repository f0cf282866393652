/*
 * On the last step, where stepIndex + 1 equals stepCount (index 4 of 5), sends the
 * onboarding-complete event and sets the step state to false. It then always asks the parent
 * survey fragment for the next step.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import analytics.onboarding.OnboardingEvents
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment

internal suspend fun OnboardingSingleSelectionFragment.proceedAfterSingleSelection() {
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
