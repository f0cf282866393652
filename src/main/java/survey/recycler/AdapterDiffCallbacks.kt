/*
 * Provides the DiffUtil callback shared by the list adapters. Entries are matched by id, and a
 * matched entry is redrawn only when equals reports a change.
 */
package survey.recycler

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

object AdapterDiffCallbacks {
    val itemCallback: DiffUtil.ItemCallback<BaseAdapterData> = object : DiffUtil.ItemCallback<BaseAdapterData>() {

        override fun areContentsTheSame(
            oldItem: BaseAdapterData,
            newItem: BaseAdapterData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: BaseAdapterData,
            newItem: BaseAdapterData
        ): Boolean {
            // Two entries with the same id but different contents are treated as one changed row,
            // not as a removal plus an insertion.
            return oldItem.id == newItem.id
        }
    }

}
