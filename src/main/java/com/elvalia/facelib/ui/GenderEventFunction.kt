/*
 * A callback that passes each GenderSwapEvent straight to the binding's edit view; any other
 * argument type throws ClassCastException.
 */
package com.elvalia.facelib.ui

import vh.FaceLibBinding
import callbacks.OneArgCallback
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent

class GenderEventFunction(
    val faceLibBinding: FaceLibBinding
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        faceLibBinding.bottomActionView.setGenderEvent(p1 as GenderSwapEvent)
        return Unit
    }
}
