/*
 * Reflects each boolean emitted into it onto the fragment's continue button: true enables it and paints
 * it with the static white color, false disables it and uses the dimmed on-primary color.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R
import kotlinx.coroutines.flow.FlowCollector

class SubmitButtonStateCollector(private val fragment: SelectEditPersonFragment) :
    FlowCollector<Boolean> {
    /**
     * The color is looked up inside the safe call, so requireContext runs only while the binding
     * and the continue button still exist.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.binding?.continueBtn?.isEnabled = true
            fragment.binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.cosplaylib_whiteStatic
                )
            )
        } else {
            fragment.binding?.continueBtn?.isEnabled = false
            fragment.binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.cosplaylib_colorOnPrimary30
                )
            )
        }
    }
}
