/*
 * A rectangle's area, which the edit view compares to tell whether a zoomed image still covers
 * its fit.
 */
package com.elvalia.facelib.util

import android.graphics.RectF

fun RectF.calculateSize(): Float = width() * height()
