/*
 * "Select more selfies" in the not-enough-photos dialog: closes the dialog and opens the gallery
 * again; the selfies that passed the face check so far are kept for the caller.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.gallerylib.ui.common.data.MediaUriData

class StepTwoPositiveClick(
    private val fragment: StepTwoFragment,
    val successfulImages: List<MediaUriData>?,
) : () -> Unit {
    override fun invoke() {
        fragment.alertDialog?.dismiss()
        fragment.viewModel.galleryNavigateFlowState.tryEmit(Unit)
    }
}
