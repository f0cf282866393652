package survey.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * Abstract class that handles viewholder and its data.
 * D: Data type which is bound to item
 * T: ViewBinding which is inflated
 */
abstract class BaseViewHolder<D : BaseAdapterData, out T>(
  val binding: T
) : RecyclerView.ViewHolder(binding.root) where T : ViewBinding
