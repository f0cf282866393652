/*
 * Makes tabs share the layout width instead of sizing to their content. It does this by setting
 * each tab view's minimum width before TabLayout measures. The tab views come from the first
 * child, the tab strip. Example: a width of 1000 over 3 tabs gives div 333 and rem 1, so the tabs
 * get 334, 333 and 333.
 */
package com.elvalia.haircolorlib.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.iterator
import com.google.android.material.tabs.TabLayout
import res.Dimens

class ScalableTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private val minTabWidth = resources.getDimensionPixelSize(Dimens.haircolorlib_min_tab_width)

    // Spreads the width evenly over the tabs; leftover pixels go to the first tabs.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tabStrip = getChildAt(0) as ViewGroup
        if (tabStrip.childCount > 0) {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            var div = w / tabStrip.childCount
            var rem = w % tabStrip.childCount
            for (v in tabStrip) {
                // If the even share is below minTabWidth, every tab gets minTabWidth, so the total
                // can exceed the width.
                if(div < minTabWidth) {
                    v.minimumWidth = minTabWidth
                } else if (rem > 0) {
                    v.minimumWidth = div + 1
                    rem--
                } else {
                    v.minimumWidth = div
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
