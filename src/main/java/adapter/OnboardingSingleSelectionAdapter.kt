/*
 * The answer list of a single-choice onboarding page; a tapped row goes to the listener.
 */
package adapter

import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import survey.recycler.MultiRowAdapter
import survey.row.SingleSelectionDelegate

class OnboardingSingleSelectionAdapter(listener: (Any) -> Unit) :
    MultiRowAdapter(listOf(SingleSelectionDelegate()), listener) {

    fun clearSelection() {
        currentList.forEachIndexed { index, item ->
            if (item is SingleSelectionData && item.onboardingStepSingleSelectionAnswerData.isSelected) {
                item.onboardingStepSingleSelectionAnswerData.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    /** Redraws the rows for a gender, whose icons may differ. */
    fun selectGender(gender: String) {
        submitList(currentList.map { item ->
            if (item is SingleSelectionData) {
                SingleSelectionData(item.id, item.onboardingStepSingleSelectionAnswerData.copy(gender = gender))
            } else {
                item
            }
        })
    }
}
