package com.elvalia.haircolorlib.util

import android.graphics.RectF

/**
 * Returns width times height; a 4 by 3 rectangle gives 12.
 */
fun RectF.area(): Float {
    return width() * height()
}

/** The same area with the rectangle as argument, as the edit view calls it. */
@JvmName("areaOf")
fun area(rect: RectF): Float = rect.area()
