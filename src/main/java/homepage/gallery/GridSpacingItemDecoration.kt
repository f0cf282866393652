/*
 * Adds spacing around RecyclerView items by filling the offset Rect in getItemOffsets from each
 * item's column and row. The span count and orientation come from the layout manager and the row
 * count from the adapter. Companion helpers turn an index and a line count into leading and
 * trailing shares of spacing. Columns run across the scroll direction, so horizontal lists swap
 * top/bottom with left/right.
 */
package homepage.gallery

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Item decoration that spaces the items of a RecyclerView evenly in linear, grid and
 * staggered grid layouts.
 */
class GridSpacingItemDecoration : RecyclerView.ItemDecoration {
    private val spacing: Int
    private val spanOffset: Int
    private val includeEdge: Boolean

    /**
     * Create a simple GridSpacingItemDecoration, without span offset, without edges
     *
     * @param spacing the desired pixel spacing between each item
     */
    constructor(spacing: Int) {
        this.spacing = spacing
        spanOffset = 0
        includeEdge = false
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        val spanCount = getSpanCount(layoutManager)
        // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer tied to the
        // adapter, and that value falls into the zero-offset branch below.
        val position = parent.getChildAdapterPosition(view)
        // Positions before spanOffset full rows get no spacing; with spanOffset 0, spanPosition
        // equals position.
        val spanPosition = position - spanOffset * spanCount
        if (spanPosition >= 0) {
            val rowsCount = getRowsCount(parent.adapter, spanCount, spanOffset)
            val orientation = getOrientation(parent.layoutManager)
            // Example: 3 spans and position 7 give column 1 and row 2.
            val column = spanPosition % spanCount
            val row = spanPosition / spanCount
            if (includeEdge) {
                if (orientation == LinearLayout.VERTICAL) {
                    // Edge mode with spacing 30 and 3 columns gives left/right of 30/10, 20/20 and
                    // 10/30, so the outer edges and the inner gaps are all 30.
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = trailingSpace(spacing, column, spanCount)
                    if (rowsCount == null) {
                        outRect.top = spacing
                    } else {
                        outRect.top = spacing - row * spacing / rowsCount
                    }
                    outRect.bottom = trailingSpace(spacing, row, rowsCount)
                } else if (orientation == LinearLayout.HORIZONTAL) {
                    outRect.top = spacing - column * spacing / spanCount
                    outRect.bottom = trailingSpace(spacing, column, spanCount)
                    if (rowsCount == null) {
                        outRect.left = spacing
                    } else {
                        outRect.left = spacing - row * spacing / rowsCount
                    }
                    outRect.right = trailingSpace(spacing, row, rowsCount)
                }
            } else {
                if (orientation == LinearLayout.VERTICAL) {
                    // Without edges, spacing 30 and 3 columns give left/right of 0/20, 10/10 and
                    // 20/0, so each inner gap is 30 and the outer edges are 0.
                    outRect.left = leadingOffset(spacing, column, spanCount)
                    outRect.right = leadingSpace(spacing, column, spanCount)
                    // rowsCount includes a partial last row, so 10 items in 3 spans give 4. A count of 0
                    // yields 0 from both helpers, and a null adapter gives top 0 and a bottom of
                    // the full spacing.
                    outRect.top = leadingOffset(spacing, row, rowsCount)
                    outRect.bottom = leadingSpace(spacing, row, rowsCount)
                } else if (orientation == LinearLayout.HORIZONTAL) {
                    outRect.top = leadingOffset(spacing, column, spanCount)
                    outRect.bottom = leadingSpace(spacing, column, spanCount)
                    outRect.left = leadingOffset(spacing, row, rowsCount)
                    outRect.right = leadingSpace(spacing, row, rowsCount)
                }
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }

    companion object {
        private fun getSpanCount(layoutManager: RecyclerView.LayoutManager?): Int {
            // Plain linear layouts and a null manager count as one span.
            if (layoutManager is GridLayoutManager) {
                return layoutManager.spanCount
            } else if (layoutManager is StaggeredGridLayoutManager) {
                return layoutManager.spanCount
            }
            return 1
        }

        private fun getOrientation(layoutManager: RecyclerView.LayoutManager?): Int {
            // RecyclerView's orientation constants share their values with LinearLayout's, so the
            // comparisons above work; unknown managers count as vertical.
            if (layoutManager is LinearLayoutManager) {
                return layoutManager.orientation
            } else if (layoutManager is GridLayoutManager) {
                return layoutManager.orientation
            } else if (layoutManager is StaggeredGridLayoutManager) {
                return layoutManager.orientation
            }
            return LinearLayout.VERTICAL
        }

        private fun getRowsCount(adapter: RecyclerView.Adapter<*>?, spanCount: Int, spanOffset: Int): Int? {
            return if (adapter == null) {
                null
            } else (adapter.itemCount + spanCount - 1) / spanCount - spanOffset
        }

        private fun trailingSpace(spacing: Int, index: Int, lineCount: Int?): Int {
            // The trailing share grows with the index, e.g. (2+1)*30/3 = 30 for the last of three
            // lines; a null count gives 0.
            return if (lineCount == null) {
                0
            } else (index + 1) * spacing / lineCount
        }

        private fun leadingOffset(spacing: Int, index: Int, lineCount: Int?): Int {
            if (lineCount == null) {
                return 0
            }
            return if (lineCount == 0) {
                0
            } else index * spacing / lineCount
        }

        private fun leadingSpace(spacing: Int, index: Int, lineCount: Int?): Int {
            if (lineCount == null) {
                return spacing
            }
            if (lineCount == 0) {
                return 0
            }
            return spacing - (index + 1) * spacing / lineCount
        }
    }
}
