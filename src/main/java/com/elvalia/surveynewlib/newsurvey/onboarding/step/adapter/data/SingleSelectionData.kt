/*
 * One row of a single-choice page's answer list.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import kotlinx.parcelize.Parcelize

/**
 * Equality also covers the answer, so flipping its mutable isSelected flag changes how two rows
 * compare.
 */
@Parcelize
data class SingleSelectionData(
    @JvmField val id: String,
    val onboardingStepSingleSelectionAnswerData: OnboardingStepSingleSelectionData.OnboardingStepSingleSelectionAnswerData
) : BaseAdapterData {
    override fun getId(): String = id
}
