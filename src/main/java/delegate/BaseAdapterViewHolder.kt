/*
 * View holder of a BaseAdapter row, built on the row's view binding. bind hands the item to the
 * row's bindData; onAttached and onRecycled follow the row's view as it is attached to the list
 * and recycled.
 */
package delegate

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

abstract class BaseAdapterViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: BaseAdapterData, position: Int) {
        bindData(data, position)
    }

    abstract fun bindData(data: BaseAdapterData, position: Int)

    open fun onAttached() {}

    open fun onRecycled() {}
}
