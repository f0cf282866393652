/*
 * A frame whose width always equals its measured height, for square tiles in a horizontal row.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class HeightBasedSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
