/*
 * Maps each list entry to a row type by taking the first registered AdapterRow whose data class
 * accepts it. That row's view type chooses which holder to create, and the same row then binds the
 * data. Lists are submitted through ListAdapter and diffed with the shared id-based callback.
 */
package survey.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * RecyclerView adapter that abstracts multiple row types, each holding a single type of data.
 * Updates processed with DiffUtil.
 */
abstract class MultiRowAdapter(
  val adapterRowTypes: List<AdapterRow>,
  val eventListener: ((Any) -> Unit)?
) : ListAdapter<BaseAdapterData, BaseViewHolder<*, *>>(AdapterDiffCallbacks.itemCallback), RowTypeSource {

  override fun getItemViewType(position: Int): Int {
    val data = getItem(position)
    // The order of adapterRowTypes matters. When two rows accept the same class, the first one
    // wins, and an entry no row accepts throws.
    val itemRow = adapterRowTypes.firstOrNull {
      it.dataType().isInstance(data)
    }?.viewType() ?: throw RuntimeException()
    return itemRow
  }

  override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
    val data: BaseAdapterData = getItem(position)
    @Suppress("UNCHECKED_CAST")
    val row = (adapterRowTypes.firstOrNull {
      it.dataType().isInstance(data)
    } ?: throw RuntimeException())
    row.bind(holder, getItem(position), position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
    // View types must be unique across rows. Otherwise only the first row with a given type ever
    // creates holders, and other rows would bind into the wrong holder class.
    val entry = adapterRowTypes.firstOrNull { it.viewType() == viewType }
    if (entry != null) {
      return entry.createViewHolder(parent, this, eventListener)
    } else {
      throw RuntimeException()
    }
  }

  override fun onViewAttachedToWindow(holder: BaseViewHolder<*, *>) {
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: BaseViewHolder<*, *>) {
    super.onViewDetachedFromWindow(holder)
  }

  override fun onViewRecycled(holder: BaseViewHolder<*, *>) {
  }
}
