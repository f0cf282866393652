/*
 * Keeps `space` pixels between neighbouring pages of the result carousel: every page but the
 * first gets the gap on its leading side (left in left-to-right layouts, right otherwise).
 */
package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CarouselSpacingDecoration(private val space: Int, private val isLtr: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (isLtr) outRect.left = space else outRect.right = space
        }
    }
}
