/*
 * Holds an inflated LinearContainerBinding and uses its root view as the RecyclerView item view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.LinearContainerBinding

internal class BindingViewHolder(
    val binding: LinearContainerBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
