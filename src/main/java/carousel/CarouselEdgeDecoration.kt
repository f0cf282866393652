/*
 * Lets the first and the last page of the result carousel rest in the middle of the list: the
 * first page gets half the free width before it, the last page half after it, on the sides that
 * the layout direction makes leading and trailing.
 */
package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CarouselEdgeDecoration(private val isLtr: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val edge = ((parent.width - (view.layoutParams?.width ?: 0)) / 2).coerceAtLeast(0)
        if (position == 0) {
            if (isLtr) outRect.left = edge else outRect.right = edge
        }
        if (position == state.itemCount - 1) {
            if (isLtr) outRect.right = edge else outRect.left = edge
        }
    }
}
