/*
 * Pushes the face list of an EditFaceState into the edit view; any argument that is not an
 * EditFaceState throws on the cast.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.ui.edit.EditFaceState
import ui.binding.EditScreenBinding
import callback.OneArgCallback

class NewFacesApplier constructor(
    private val binding: EditScreenBinding,
) : OneArgCallback<Any, Unit> {

    override fun invoke(p1: Any) {
        val faceState = p1 as EditFaceState

        binding.editView.setNewFaces(faceState.faces)
    }
}
