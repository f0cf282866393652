/*
 * Passes each argument it receives to the change-face toolbar as a ChangeFaceState; an argument of
 * any other type throws ClassCastException.
 */
package com.elvalia.facelib.ui

import callback.OneArgCallback
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import vh.FaceLibBinding

class ChangeFaceStateSetter(
    val binding: FaceLibBinding
) : OneArgCallback<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        binding.changeFaceToolbar.setState(
            p1 as ChangeFaceState
        )
        return Unit
    }


}
