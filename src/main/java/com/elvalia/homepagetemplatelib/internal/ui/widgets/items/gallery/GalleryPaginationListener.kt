/*
 * Ties the pagination logic to one GalleryWidgetView, casting the supplied manager to
 * LinearLayoutManager.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GalleryPaginationListener(
    val widget: GalleryWidgetView,
    layoutManager: RecyclerView.LayoutManager?,
) : PaginationScrollListener(layoutManager as LinearLayoutManager)
