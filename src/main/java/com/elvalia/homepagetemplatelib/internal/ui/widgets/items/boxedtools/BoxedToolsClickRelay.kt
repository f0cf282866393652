/*
 * Forwards each clicked item to the widget's current itemClickListener, read per click; a null
 * listener drops it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

class BoxedToolsClickRelay(
    private val widget: BoxedToolsWidgetView,
) : (BoxedToolsState.BoxedToolsItem) -> Unit {
    override fun invoke(item: BoxedToolsState.BoxedToolsItem) {
        widget.itemClickListener?.invoke(item)
    }
}
