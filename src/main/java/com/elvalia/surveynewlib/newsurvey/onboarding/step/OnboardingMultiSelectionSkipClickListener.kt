/*
 * On a skip tap in a multi-selection step, reports a skip with null answers, clears the step's
 * stored answers and the adapter's selection, and then lets the fragment continue.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.onboarding.OnboardingEvents
import kotlinx.coroutines.launch

class OnboardingMultiSelectionSkipClickListener(
    private val fragment: OnboardingMultiSelectionFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Analytics event: on skip multi selection
        val stepData = fragment.stepData
        OnboardingEvents.trackMultiAnswer(
            values = null,
            indices = null,
            questionId = stepData?.userPropKey ?: "",
            questionIndex = (stepData?.stepIndex ?: 0) + 1,
            continueType = "skip"
        )

        // The reset runs before the coroutine is launched, so the step is already empty when
        // proceedAfterMultiSkip starts.
        fragment.viewModel.resetAnswers(stepData?.userPropKey ?: "")
        fragment.onboardingSelectionAdapter.clearSelection()

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.proceedAfterMultiSkip()
        }
    }
}
