/*
 * Draws a view into a new bitmap of fixed size after the view's next layout pass, then passes the
 * bitmap to the callback.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class ViewSnapshotListener(
    private val snapShotWidth: Float = 1080f,
    private val snapShotHeight: Float = 1920f,
    private val callback: (Bitmap) -> Unit
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so each registration yields exactly one snapshot even
        // if the layout changes again.
        view.removeOnLayoutChangeListener(this)
        val resultShareBitmap = Bitmap.createBitmap(
            snapShotWidth.toInt(),
            snapShotHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultShareBitmap)
        // The axes are scaled separately to fill the target, so a view with a different aspect
        // ratio is stretched. For example, a 540x960 view gets factors of 2.0 and 2.0 and fills
        // 1080x1920.
        canvas.scale(snapShotWidth / view.width, snapShotHeight / view.height)
        view.draw(canvas)
        callback.invoke(resultShareBitmap)
    }
}
