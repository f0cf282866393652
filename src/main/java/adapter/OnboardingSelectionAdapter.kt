/*
 * The answer list of a multiple-choice onboarding page; a tapped row goes to the listener.
 */
package adapter

import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import survey.recycler.MultiRowAdapter
import survey.row.MultiSelectionDelegate

class OnboardingSelectionAdapter(listener: (Any) -> Unit) :
    MultiRowAdapter(listOf(MultiSelectionDelegate()), listener) {

    fun updateUi() {
        notifyDataSetChanged()
    }

    fun clearSelection() {
        currentList.forEach { item ->
            if (item is MultiSelectionData) item.onboardingStepMultiSelectionAnswerData.selected = false
        }
        updateUi()
    }

    /** Redraws the rows for a gender, whose icons may differ. */
    fun updateGender(gender: String) {
        submitList(currentList.map { item ->
            if (item is MultiSelectionData) {
                MultiSelectionData(item.id, item.onboardingStepMultiSelectionAnswerData.copy(gender = gender))
            } else {
                item
            }
        })
    }
}
