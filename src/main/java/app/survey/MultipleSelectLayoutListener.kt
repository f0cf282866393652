/*
 * Shows the bottom shadow and vertical scrollbar of a multiple-select fragment only while its
 * content is taller than the scroll view. The listener unregisters itself once both views have
 * nonzero heights.
 */
package app.survey

import android.view.View
import android.view.ViewTreeObserver
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment

internal class MultipleSelectLayoutListener(private val fragment: MultipleSelectFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * While a height is still 0, the listener stays registered and the shadow is GONE. For
     * example, a scroll view of 800 and content of 1200 shows the shadow and enables scrolling.
     */
    override fun onGlobalLayout() {
        val scrollViewHeight = fragment.binding.scrollViewOptions.height
        val contentHeight = fragment.binding.lyOptions.height
        // Stop listening once both views have been measured
        fragment.globalLayoutListener?.let { listener ->
            if (scrollViewHeight > 0 && contentHeight > 0) {
                // This removes whatever listener the fragment holds in globalLayoutListener, so
                // the fragment must have stored this instance there.
                fragment.binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                fragment.globalLayoutListener = null
            }
        }

        fragment.binding.viewScrollViewBottomShadow.visibility = if (contentHeight > scrollViewHeight) View.VISIBLE else View.GONE
        fragment.binding.scrollViewOptions.isVerticalScrollBarEnabled = contentHeight > scrollViewHeight
    }
}
