/*
 * View binding of facelib_edit_filter_item: one filter's icon, name, selection strokes and its
 * variant and pro badges.
 */
package com.elvalia.facelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R
import databinding.requireChild

/**
 * Built only through inflate, which looks up each child view by id in the inflated layout and
 * passes them in the constructor's order.
 */
class FacelibEditFilterItemBinding private constructor(
    private val rootView: View,
    val imgFilter: AppCompatImageView,
    val tvFilterName: AppCompatTextView,
    val viewSelectedStrokeOnPrimary: View,
    val viewSelectedStrokeOnSurface: View,
    val imgVariantBadge: AppCompatImageView,
    val imgProBadge: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FacelibEditFilterItemBinding {
            // Inflating with the parent but attachToParent false lets the parent supply layout
            // params, and makes inflate return the item's own root rather than the parent.
            val view = inflater.inflate(R.layout.facelib_edit_filter_item, parent, false)
            // The view is attached here, after inflation, so it is added to the parent at most
            // once.
            if (attachToParent) parent.addView(view)
            // rootView is the inflated item, and getRoot returns it.
            return FacelibEditFilterItemBinding(
                view,
                view.requireChild(R.id.imgFilter),
                view.requireChild(R.id.tvFilterName),
                view.requireChild(R.id.viewSelectedStrokeOnPrimary),
                view.requireChild(R.id.viewSelectedStrokeOnSurface),
                view.requireChild(R.id.imgVariantBadge),
                view.requireChild(R.id.imgProBadge)
            )
        }
    }
}
