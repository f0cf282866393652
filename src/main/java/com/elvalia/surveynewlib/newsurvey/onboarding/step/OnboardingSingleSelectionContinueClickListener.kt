/*
 * On a continue tap in a single-selection step, finds this step's selected answer in the list the
 * page shows, updates the gender state when the step is the gender question, sends the answer to
 * analytics and then moves the fragment on.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.onboarding.OnboardingEvents
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType
import kotlinx.coroutines.launch

class OnboardingSingleSelectionContinueClickListener(
    private val fragment: OnboardingSingleSelectionFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val stepData = fragment.stepData

        // Index and value of the selected answer of this step, if any, in the list the page shows:
        // the general one or, for a known gender, its own list
        val singleSelectedValue: Pair<Int, String>? = run {
            fragment.adapter.currentList.forEachIndexed { index, item ->
                if (item is SingleSelectionData && item.onboardingStepSingleSelectionAnswerData.isSelected) {
                    return@run Pair(index, item.onboardingStepSingleSelectionAnswerData.path ?: "")
                }
            }
            null
        }

        // ONLY FOR GENDER STEP: set gender state
        if ((stepData?.userPropKey ?: "") == "userGender") {
            // GenderType.mapFromPath maps the selected path to a gender, and a missing selection
            // is passed to it as null.
            fragment.viewModel.genderState.value =
                GenderType.mapFromPath(singleSelectedValue?.second).gender
        }

        // Analytics event: on continue click
        OnboardingEvents.trackQuestionAnswer(
            questionIndex = (stepData?.stepIndex ?: 0) + 1,
            answer = singleSelectedValue?.second,
            answerIndex = (singleSelectedValue?.first ?: 0).plus(1).toString(),
            questionId = stepData?.userPropKey ?: "",
            continueType = "buttonClick"
        )

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.proceedAfterSingleSelection()
        }
    }
}
