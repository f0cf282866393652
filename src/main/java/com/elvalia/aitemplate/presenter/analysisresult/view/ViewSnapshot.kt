/*
 * Renders a view's current drawing into a new bitmap sized to its laid-out width and height.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

interface ViewSnapshot {
    val bitmap: Bitmap
    val view: View

    object ViewSnapshotHelper {
        fun captureBitmap(viewSnapshot: ViewSnapshot): Bitmap {
            // A view that is not yet laid out has zero size, and createBitmap then throws.
            val bitmap =
                Bitmap.createBitmap(viewSnapshot.view.width, viewSnapshot.view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            viewSnapshot.view.draw(canvas)
            return bitmap
        }
    }
}
