/*
 * The delete button of an image pack's history row: asks the list's callback for the row's
 * delete sheet.
 */
package app.history

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData

class SettingsResultCallback(
    private val holder: HistoryRowDelegate.HistoryRowHolder,
    private val data: HistoryAdapterData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(HistoryAction.HistoryItemDeleteClick(data))
    }
}
