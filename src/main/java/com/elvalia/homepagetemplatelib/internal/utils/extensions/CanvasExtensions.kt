/*
 * Draws a bitmap through a matrix onto a canvas; a bitmap that is missing or already recycled
 * draws nothing, so a drawer can draw before its images have loaded.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

fun Canvas.drawBitmap(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) {
    if (bitmap != null && !bitmap.isRecycled) drawBitmap(bitmap, matrix, paint)
}

fun Canvas.drawBitmapWithMatrix(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) = drawBitmap(bitmap, matrix, paint)

fun Canvas.drawWithMatrix(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) = drawBitmap(bitmap, matrix, paint)
