/*
 * Hides the filter variant view, marks its variant list as shown, then asks the view model to
 * apply the filter.
 */
package com.elvalia.facelib.ui

import com.elvalia.cosplaylib.uimodule.extensions.hide
import vh.FaceLibBinding

class FilterApplyAction(
    private val fragment: FaceLibFragment,
    private val binding: FaceLibBinding,
) : () -> Unit {

    override fun invoke() {
        binding.filterVariantView.hide()
        binding.filterVariantView.variantListShown = true

        fragment.viewModel.onFilterApply()
    }
}
