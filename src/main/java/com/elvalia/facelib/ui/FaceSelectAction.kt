/*
 * The face editor's face confirm button: passes the face selected on the edit view to the view
 * model (its handling is FaceLibFragmentViewModel.faceSelectAction).
 */
package com.elvalia.facelib.ui

import callback.NoArgCallback
import vh.FaceLibBinding

/**
 * Reads the face selected on the binding's edit view and passes it to the fragment
 * view model's onFaceSelect.
 */
class FaceSelectAction(
    val fragment: FaceLibFragment,
    val faceList: FaceLibBinding
) : NoArgCallback<Any> {

    override fun invoke(): Any {
        val viewModel = fragment.viewModel
        val state = faceList.editView
        viewModel.onFaceSelect(state.getSelectedFaceId())
        return Unit
    }
}
