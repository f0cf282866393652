/*
 * Sends one callback argument to one of two view targets, picked by type. Type 0 pushes filter
 * data into the binding's filter list. Any other type forwards a gallery item to the widget's
 * click listener.
 */
package com.elvalia.facelib.ui

import callback.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import vh.FaceLibBinding
import app.ui.filter.EditFilterDataState

class ViewBindingLambda(val target: Any, val type: Int) : OneArgCallback<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                target as FaceLibBinding
                target.editFilterLayout.setData(p1 as EditFilterDataState)
            }
            else -> {
                // Any type other than 0 ends up here, so target must be a GalleryWidgetView or the
                // cast throws. A null listener makes the call a no-op.
                target as GalleryWidgetView
                target.itemClickListener?.invoke(p1 as GalleryState.GalleryItem)
            }
        }
        return Unit
    }

}
