/*
 * On a continue tap in a multi-selection step, reads the step's saved answers from the fragment's
 * view model, sends them to analytics and then moves the fragment on. A step's answers are stored
 * as a list of index and text pairs, keyed by the step's user property key.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.onboarding.OnboardingEvents
import kotlinx.coroutines.launch

class OnboardingMultiSelectionContinueClickListener(
    private val fragment: OnboardingMultiSelectionFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Analytics event: on continue click
        val answers = fragment.viewModel.answersState.value
        val stepData = fragment.stepData
        val selectedAnswersPairList =
            answers[stepData?.userPropKey ?: ""] as ArrayList<Pair<Int, String>>? ?: emptyList()

        val allStringValuesOfSelectedAnswers = ArrayList<String>()
        val allIndexValuesOfSelectedAnswers = ArrayList<Int>()
        selectedAnswersPairList.forEach {
            allIndexValuesOfSelectedAnswers.add(it.first)
            allStringValuesOfSelectedAnswers.add(it.second)
        }

        OnboardingEvents.trackMultiAnswer(
            values = allStringValuesOfSelectedAnswers,
            indices = ArrayList(allIndexValuesOfSelectedAnswers.map { it.toString() }),
            questionId = stepData?.userPropKey ?: "",
            questionIndex = (stepData?.stepIndex ?: 0) + 1,
            continueType = "buttonClick"
        )

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.proceedAfterMultiSelection()
        }
    }
}
