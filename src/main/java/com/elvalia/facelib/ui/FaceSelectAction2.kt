/*
 * Passes the face id currently selected in the edit view to the view model's onFaceSelect.
 */
package com.elvalia.facelib.ui

import vh.FaceLibBinding

class FaceSelectAction2(
    private val fragment: FaceLibFragment,
    private val binding: FaceLibBinding,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onFaceSelect(binding.editView.getSelectedFaceId())
    }
}
