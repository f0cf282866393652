/*
 * Handles a tap that opens an item's detail: it hides the row's image and share button through the
 * holder's CircleImageBinding, then sends an OpenDetail event for the item to the holder's click
 * callback.
 */
package result.rows

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemDataAdapter
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultClickEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.databinding2.CircleImageBinding

class OpenDetailClickListener(
    val holder: ItemDataAdapter.ItemViewHolder,
    val item: ItemData,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (holder.binding as CircleImageBinding).image.hide()
        (holder.binding as CircleImageBinding).shareButton.hide()
        // The views are hidden before this call, so they stay hidden even when no callback is set.
        holder.clickListener?.invoke(ResultClickEvent.OpenDetail(item))
    }
}
