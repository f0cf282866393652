/*
 * Tints the image view with a color resource; SRC_IN keeps the image's alpha shape and replaces
 * its colors.
 */
package com.elvalia.facelib.util

import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

fun AppCompatImageView.setTintColor(colorId: Int) {
    val cLike =
        ContextCompat.getColor(context, colorId)
    setColorFilter(
        cLike,
        PorterDuff.Mode.SRC_IN
    )
}
