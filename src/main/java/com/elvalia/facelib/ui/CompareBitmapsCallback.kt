/*
 * Shows the compare state on the bottom bar: whether a long press on the photo has an original to
 * show, and its tip the first time.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.compare.CompareState
import vh.FaceLibBinding

class CompareBitmapsCallback(private val binding: FaceLibBinding) : (CompareState) -> Unit {
    override fun invoke(compareState: CompareState) = binding.bottomActionView.setCompareState(compareState)
}
