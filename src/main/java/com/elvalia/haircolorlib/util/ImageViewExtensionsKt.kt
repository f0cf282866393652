/*
 * Tints an image view with a color resource, using SRC_IN so the drawable's alpha shape keeps only
 * that color.
 */
package com.elvalia.haircolorlib.util

import android.graphics.PorterDuff
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

fun AppCompatImageView.applyTint(@ColorRes colorRes: Int) {
    setColorFilter(ContextCompat.getColor(this.context ,colorRes), PorterDuff.Mode.SRC_IN)
}
