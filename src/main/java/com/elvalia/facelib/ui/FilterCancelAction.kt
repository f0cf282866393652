/*
 * Performs the same variant view reset as the apply action, then asks the view model to cancel the
 * filter instead.
 */
package com.elvalia.facelib.ui

import com.elvalia.cosplaylib.uimodule.extensions.hide
import vh.FaceLibBinding

class FilterCancelAction(
    private val fragment: FaceLibFragment,
    private val binding: FaceLibBinding,
) : () -> Unit {

    override fun invoke() {
        binding.filterVariantView.hide()
        binding.filterVariantView.variantListShown = true

        fragment.viewModel.onFilterCancel()
    }
}
