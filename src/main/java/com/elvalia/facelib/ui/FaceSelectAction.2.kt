/*
 * Reads the selected face id from the binding's face selection view and passes it to the fragment
 * view model's onFaceSelect.
 */
package com.elvalia.facelib.ui

import callback.NoArgCallback
import databinding.FaceLibBinding

class FaceSelectAction(
    val fragment: FaceLibFragment,
    val faceList: FaceLibBinding
) : NoArgCallback<Any> {

    override fun invoke(): Any {
        val viewModel = fragment.viewModel
        val state = faceList.faceSelectionView
        viewModel.onFaceSelect(state.selectedFaceId)
        return Unit
    }
}
