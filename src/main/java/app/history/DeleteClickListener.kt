/*
 * The delete button of a video's history row: asks the list's callback for the row's delete
 * sheet. Kind 0 is the only kind the video row makes.
 */
package app.history

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData

class DeleteClickListener(
    private val holder: HistoryVideoItemDelegate.HistoryVideoViewHolder,
    private val data: HistoryVideoData,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(HistoryAction.HistoryVideoItemDeleteClick(data))
    }
}
