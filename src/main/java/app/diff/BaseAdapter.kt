/*
 * List adapter of BaseAdapterData items, each row drawn by the first of adapterDelegates whose
 * dataClass the item belongs to. callback is handed to every view holder a delegate creates, as
 * its click listener. setItems submits a new list, which is diffed against the shown one by id and
 * contents.
 */
package app.diff

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate

open class BaseAdapter(
    private val adapterDelegates: List<BaseItemDelegate>,
    private val callback: ((Any) -> Unit)? = null,
) : ListAdapter<BaseAdapterData, BaseAdapterViewHolder>(AdapterDiffCallbacks.diffCallback) {

    fun setItems(items: List<BaseAdapterData>) {
        submitList(items)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val index = adapterDelegates.indexOfFirst { it.dataClass().isInstance(item) }
        if (index < 0) {
            throw IllegalArgumentException("No delegate for ${item::class.java.name}")
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder =
        adapterDelegates[viewType].createViewHolder(parent, this, callback)

    override fun onBindViewHolder(holder: BaseAdapterViewHolder, position: Int) {
        adapterDelegates[getItemViewType(position)].bindViewHolder(holder, getItem(position), position)
    }

    override fun onViewAttachedToWindow(holder: BaseAdapterViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewRecycled(holder: BaseAdapterViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
}
