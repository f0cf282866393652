/*
 * Handles a tap on an item's share action: it hides the row's image and share button through the
 * holder's CircleImageBinding, then sends a Share event for the item to the holder's callback.
 */
package result.rows

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemDataAdapter
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultClickEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.databinding2.CircleImageBinding

class ShareClickListener(
    val holder: ItemDataAdapter.ItemViewHolder,
    val item: ItemData,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (holder.binding as CircleImageBinding).image.hide()
        (holder.binding as CircleImageBinding).shareButton.hide()
        // The hiding matches OpenDetailClickListener; only the event sent differs.
        holder.clickListener?.invoke(ResultClickEvent.Share(item))
    }
}
