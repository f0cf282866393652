/*
 * A frame whose height always equals its measured width, for square tiles in a grid.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class WidthBasedSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
