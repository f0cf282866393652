/*
 * The result grid's adapter: rows drawn by their delegates as in BaseAdapter; in a staggered grid a
 * row spans every column when its delegate says so (headers, download-all, promotions), and the
 * images take one column each.
 */
package rows

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.diff.BaseAdapter
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate

class ResultListAdapter(
    private val delegates: List<BaseItemDelegate>,
    callback: (Any) -> Unit,
) : BaseAdapter(delegates, callback) {

    override fun onBindViewHolder(holder: BaseAdapterViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
            delegates[getItemViewType(position)].isFullSpan
    }
}
