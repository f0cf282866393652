/*
 * Tells DiffUtil how to compare two snapshots of the widget list: identity by widgetId, content by
 * data-class equality.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import androidx.recyclerview.widget.DiffUtil

internal class WidgetDiffCallback(
    private val oldList: ArrayList<Widget>,
    private val newList: List<Widget>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The same id with a changed enabled flag or state counts as one item whose contents
        // changed, which gives an update rather than a remove and an insert.
        return oldList[oldItemPosition].widgetId == newList[newItemPosition].widgetId
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

}
