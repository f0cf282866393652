/*
 * The promoted pack's row: a tap on its button or anywhere on it hands the promotion to the grid's
 * callback, which starts a new pack of the promoted collection.
 */
package result.rows

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData

class PromotedButtonClickListener(
    private val holder: PromotedAdapterDelegate.PromotedViewHolder,
    private val data: ResultPromotedData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(data)
    }
}

class PromotedRootClickListener(
    private val holder: PromotedAdapterDelegate.PromotedViewHolder,
    private val data: ResultPromotedData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(data)
    }
}
