/*
 * Hosts a RecyclerView of boxed tool items and passes item clicks outward. The adapter gets a
 * relay that reads itemClickListener at click time. A listener set after construction therefore
 * still receives clicks, and clicks are dropped while none is set.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.databinding.WidgetHomePageTemplateBoxedToolsBinding
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState.Item as BoxedToolsItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter.BoxedToolsAdapter

internal class BoxedToolsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child; it must
     * be declared before init, which reads recyclerViewTools.
     */
    private val binding =
        WidgetHomePageTemplateBoxedToolsBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter = BoxedToolsAdapter()

    /**
     * Only setItemClickListener writes it.
     */
    internal var itemClickListener: ((BoxedToolsItem) -> Unit)? = null
        private set

    init {
        binding.recyclerViewTools.adapter = adapter
        adapter.itemClickListener = BoxedToolsClickRelay(this)
    }

    fun setItemClickListener(itemClickListener: (BoxedToolsItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
