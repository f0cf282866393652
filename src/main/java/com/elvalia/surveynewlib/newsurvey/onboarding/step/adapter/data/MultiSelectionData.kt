/*
 * One row of a multiple-choice page's answer list.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import kotlinx.parcelize.Parcelize

/**
 * Equality also covers the answer, so flipping its mutable selected flag changes how two rows
 * compare.
 */
@Parcelize
data class MultiSelectionData(
    @JvmField val id: String,
    val onboardingStepMultiSelectionAnswerData: OnboardingStepMultiSelectionData.OnboardingStepMultiSelectionAnswerData
) : BaseAdapterData {
    override fun getId(): String = id
}
