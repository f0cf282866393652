/*
 * Describes the output of a face crop as an aspect ratio plus a target pixel width. The fixed
 * presets pair a square or a 3.1:3.8 ratio with 512, while AreaFocus takes any ratio with 1024.
 * Every variant is Parcelable, so a choice can travel in a Bundle.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ResultBitmapConfig(open val aspectRatio: AspectRatio, val size: Int) : Parcelable {

    sealed class AspectRatio(open val width: Float, open val height: Float) : Parcelable {
        @Parcelize
        data object Square : AspectRatio(1f, 1f)
        @Parcelize
        data object Portrait : AspectRatio(3.1f, 3.8f)
        @Parcelize
        data class Free(override val width: Float, override val height: Float) : AspectRatio(width, height)
    }

    @Parcelize
    data object FaceFocus : ResultBitmapConfig(AspectRatio.Square, 512) {
        /** The preset itself, under the name the flows pass it by. */
        val instance: FaceFocus get() = this
    }

    @Parcelize
    data object FacePortrait : ResultBitmapConfig(AspectRatio.Portrait, 512)

    @Parcelize
    data class AreaFocus(override val aspectRatio: AspectRatio) : ResultBitmapConfig(aspectRatio, 1024)
}
