/*
 * Converts dp values to pixels using the system display density, which is read once and cached. It
 * also measures the full physical screen and scales it into dp.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * Lazy, so Resources.getSystem() is queried only on first use. These are the system's default
 * display metrics, not an Activity's configuration.
 */
internal val displayMetrics: DisplayMetrics by lazy { Resources.getSystem().displayMetrics }

fun Number.dpToPx(): Int {
    // Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25, which rounds
    // to 26 px.
    return (this.toFloat() * displayMetrics.density).roundToInt()
}

fun Context.screenRectDp(): RectF {
    val application = applicationContext
    val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    // getRealMetrics reports the whole display, including areas taken by system bars.
    wm.defaultDisplay.getRealMetrics(metrics)
    val realWidth = metrics.widthPixels
    val realHeight = metrics.heightPixels
    val bounds = Rect(0, 0, realWidth, realHeight)
    // Dividing pixels by density gives dp. For example, a width of 1080 px at density 2.625 gives
    // about 411.4 dp.
    return RectF(
        0f,
        0f,
        (bounds.right.toFloat() / displayMetrics.density).toFloat(),
        (bounds.bottom.toFloat() / displayMetrics.density).toFloat()
    )
}

fun dpToPx(dp: Int): Int = dp.dpToPx()

object DisplayUtils {
    fun dpToPx(dp: Number): Int = dp.dpToPx()

    fun screenRectDp(context: Context) = context.screenRectDp()
}
