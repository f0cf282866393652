/*
 * The history list's adapter: the stored image packs arrive as pages (submitData) and each row is
 * drawn by the delegate whose data class it belongs to, as in BaseAdapter; taps go to itemCallback.
 */
package app.history

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import app.adapter.BaseItemDelegate
import app.diff.AdapterDiffCallbacks
import app.diff.BaseAdapter
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

class ResultStore(
    delegates: List<BaseItemDelegate>,
    itemCallback: (Any) -> Unit,
) : BaseAdapter(delegates, itemCallback) {

    private val differ = AsyncPagingDataDiffer(AdapterDiffCallbacks.diffCallback, AdapterListUpdateCallback(this))

    suspend fun submitData(pagingData: PagingData<BaseAdapterData>) = differ.submitData(pagingData)

    override fun getItem(position: Int): BaseAdapterData = differ.getItem(position)!!

    override fun getItemCount(): Int = differ.itemCount
}
