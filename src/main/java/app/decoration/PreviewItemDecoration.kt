/*
 * Keeps a gap between the full-screen pages of the cross-promo preview: half of the preview's item
 * space on either side of each page.
 */
package app.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.R

class PreviewItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val halfSpace = resources.getDimensionPixelSize(R.dimen.dialogslib_cross_promo_preview_item_space) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
