/*
 * Forwards each clicked item to the widget's current itemClickListener, read per click; a null
 * listener drops it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

internal class BoxedToolsClickRelay(
    private val widget: BoxedToolsWidgetView,
) : (BoxedToolsState.Item) -> Unit {
    override fun invoke(item: BoxedToolsState.Item) {
        widget.itemClickListener?.invoke(item)
    }
}
