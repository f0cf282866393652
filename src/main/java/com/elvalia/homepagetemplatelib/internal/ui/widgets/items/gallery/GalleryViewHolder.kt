/*
 * Wraps a GalleryWidgetView as a RecyclerView row and, on construction, routes the view's item
 * clicks, permission-allow clicks and widget actions to the three optional listeners passed in.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem

internal class GalleryViewHolder(
  val galleryWidgetView: GalleryWidgetView,
  val itemClickListener: ((GalleryState.GalleryItem) -> Unit)?,
  @JvmField val permissionAllowListener: ((Boolean) -> Unit)?,
  val actionListener: ((WidgetItem) -> Unit)?
) : RecyclerView.ViewHolder(galleryWidgetView) {

  init {
    galleryWidgetView.setItemClickListener(ItemClickHandler(this))
    galleryWidgetView.permissionAllowClickListener = GalleryPermissionCallback(this) as (Boolean) -> Unit
    // Kind 0 picks the invoker branch that forwards to actionListener; the cast is needed because
    // the invoker is typed as (Any) -> Any.
    galleryWidgetView.setActionListener(GalleryActionInvoker(this,
      0
    ) as (WidgetItem) -> Unit)
  }

  companion object {
    const val viewType = 0
  }
}
