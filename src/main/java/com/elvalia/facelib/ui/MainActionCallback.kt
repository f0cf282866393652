/*
 * Hands the detected faces to the edit view, which draws their boxes while a face is picked.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditFaceState
import vh.FaceLibBinding

class MainActionCallback(private val binding: FaceLibBinding) : (EditFaceState) -> Unit {
    override fun invoke(faceState: EditFaceState) = binding.editView.setNewFaces(faceState.faces)
}
