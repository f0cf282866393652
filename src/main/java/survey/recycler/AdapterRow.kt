/*
 * One row kind of a MultiRowAdapter: the class of the items it draws, its row layout (whose id is
 * also its view type), and how it creates and binds its view holders.
 */
package survey.recycler

import android.view.ViewGroup
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

abstract class AdapterRow {

    abstract fun dataClass(): KClass<*>

    abstract fun layoutResId(): Int

    abstract fun bindViewHolder(holder: BaseViewHolder<*, *>, data: BaseAdapterData, position: Int)

    abstract fun createViewHolder(
        parent: ViewGroup,
        adapter: RowTypeSource,
        listener: ((Any) -> Unit)?
    ): BaseViewHolder<*, *>

    fun dataType(): KClass<*> = dataClass()

    fun viewType(): Int = layoutResId()

    fun bind(holder: BaseViewHolder<*, *>, data: BaseAdapterData, position: Int) =
        bindViewHolder(holder, data, position)
}
