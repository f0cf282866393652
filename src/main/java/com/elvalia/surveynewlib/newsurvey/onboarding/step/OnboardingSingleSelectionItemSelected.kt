/*
 * Marks the tapped answer as the single selection in two places. The first is the adapter's
 * current items, refreshed row by row. The second is the matching step in the view model's step
 * list, so the choice is kept there too. Continue is enabled afterwards.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.SingleSelectionData

/**
 * Ignores anything that is not a SingleSelectionData. Items are compared by id, which is the list
 * position set when the list was submitted.
 */
internal fun OnboardingSingleSelectionFragment.onItemSelected(item: Any) {
    (item as? SingleSelectionData)?.let { selectedItem ->

        adapter.currentList.forEachIndexed { index, item ->
            if (item is SingleSelectionData) {
                // A different item that is still marked selected is cleared and its row redrawn.
                // The labelled return only moves on to the next item.
                if (selectedItem.id != item.id && item.onboardingStepSingleSelectionAnswerData.isSelected) {
                    item.onboardingStepSingleSelectionAnswerData.isSelected = false
                    adapter.notifyItemChanged(index, item)
                    return@forEachIndexed
                }
                // The tapped item is set selected even if it already was, and its row is redrawn
                // with the item as payload.
                if (selectedItem.id == item.id) {
                    item.onboardingStepSingleSelectionAnswerData.isSelected = true
                    adapter.notifyItemChanged(index, item)
                }
            }
        }

        // In the view model, answers are matched by answer id, not by position, within the step
        // whose questionId equals this step's. With no step data the question id is empty. The
        // general, female and male lists are all marked, since the list shown is the gendered one
        // once the gender is known.
        val questionId = stepData?.questionId.orEmpty()
        viewModel.stepListData?.steps?.forEach { step ->
            if (step is OnboardingStepSingleSelectionData && step.questionId == questionId) {
                listOfNotNull(step.answers, step.femaleAnswers, step.maleAnswers).flatten().forEach { answer ->
                    if (answer.id != selectedItem.onboardingStepSingleSelectionAnswerData.id && answer.isSelected) {
                        answer.isSelected = false
                    } else if (answer.id == selectedItem.onboardingStepSingleSelectionAnswerData.id) {
                        answer.isSelected = true
                    }
                }
            }
        }

        // Continue is enabled here because a selection now exists.
        binding?.btnContinue?.isEnabled = true

    }
}
