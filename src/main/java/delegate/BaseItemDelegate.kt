/*
 * One row type of a BaseAdapter list: the class of the items it shows, its row layout, and how it
 * creates and binds the row's view holder. The adapter picks the delegate whose dataClass the item
 * is an instance of.
 */
package delegate

import android.view.ViewGroup
import app.diff.BaseAdapter
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

abstract class BaseItemDelegate {

    /** In a staggered grid, whether this delegate's rows span every column. */
    var isFullSpan: Boolean = false

    abstract fun dataClass(): KClass<*>

    abstract fun layoutResId(): Int

    abstract fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: ((Any) -> Unit)?
    ): BaseAdapterViewHolder

    abstract fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int)
}
