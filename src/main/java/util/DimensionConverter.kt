/*
 * Converts density-independent pixels to screen pixels with the display's density.
 */
package util

import android.content.res.Resources

object DimensionConverter {
    fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun dp(dp: Int): Int = toPx(dp)
}

fun Int.toDp(): Int = DimensionConverter.toPx(this)
