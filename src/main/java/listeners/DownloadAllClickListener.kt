/*
 * The result grid's "download all" row: a tap hands the row's data to the grid's callback, which
 * starts the save of every image. Kind 1 is the only kind the row makes.
 */
package listeners

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import result.rows.DownloadAllAdapterDelegate

class DownloadAllClickListener(
    private val holder: DownloadAllAdapterDelegate.DownloadAllViewHolder,
    private val data: ResultDownloadAllData,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(data)
    }
}
