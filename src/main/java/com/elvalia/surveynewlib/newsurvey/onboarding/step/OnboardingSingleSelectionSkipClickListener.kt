/*
 * On a skip tap in a single-selection step, reports a skip with a null answer and index, clears
 * the step's stored answers and the adapter's selection, and then lets the fragment continue.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.onboarding.OnboardingEvents
import kotlinx.coroutines.launch

class OnboardingSingleSelectionSkipClickListener(
    private val fragment: OnboardingSingleSelectionFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Analytics event: on skip single selection
        val stepData = fragment.stepData
        OnboardingEvents.trackQuestionAnswer(
            questionIndex = (stepData?.stepIndex ?: 0) + 1,
            answer = null,
            answerIndex = null,
            questionId = stepData?.userPropKey ?: "",
            continueType = "skip"
        )

        // Both resets run synchronously before the coroutine is launched. The key falls back to an
        // empty string when stepData is null.
        fragment.viewModel.resetAnswers(stepData?.userPropKey ?: "")
        fragment.adapter.clearSelection()

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.proceedAfterSingleSkip()
        }
    }
}
