/*
 * A callback that either feeds the selected filter's variants into the binding's variant view or
 * forwards a clicked FeatureItem to a FeatureWidgetView's listener, chosen by kind.
 */
package com.elvalia.facelib.ui

import vh.FaceLibBinding
import callbacks.OneArgCallback
import filter.variant.VariantData
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView

class DataBindingFunction(
    /**
     * instance
     *
     * 0 -> instance of FaceLibBinding, its filterVariantView receives the variants
     * otherwise -> instance of FeatureWidgetView, its click listener receives the item
     */

    val instance: Any,

    /**
     * kind
     *
     * 0 -> p1 is the list passed to setData
     * otherwise -> p1 is FeatureItem
     */
    val kind: Int,
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            // The list cast is unchecked because of type erasure, so wrong element types fail only
            // later, when items are read.
            0 -> { ((instance) as FaceLibBinding).filterVariantView.setData(p1 as List<VariantData>)
            }
            else -> {
                (instance as FeatureWidgetView).itemClickListener?.invoke(p1 as FeatureItem)
                // Unit is returned even when no listener is set.
                Unit
            }
        }
    }
}
