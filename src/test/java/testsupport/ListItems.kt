package testsupport

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the list out at most [maxHeight] px tall, as its bar offers it, and gives the height of the
 * item whose [outline] view shows (the selected one) and of the first item whose doesn't.
 */
fun RecyclerView.selectedAndOtherItemHeights(outline: Int, maxHeight: Int = 400): Pair<Int?, Int?> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    val items = (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<View>(outline) != null }
    return items.firstOrNull { it.findViewById<View>(outline).isVisible }?.height to items.firstOrNull { !it.findViewById<View>(outline).isVisible }?.height
}
