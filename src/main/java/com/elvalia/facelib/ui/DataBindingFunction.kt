/*
 * A callback that either feeds a feature list into the binding's featureList or forwards a clicked
 * FeatureItem to a FeatureWidgetView's listener, chosen by kind.
 */
package com.elvalia.facelib.ui

import binding.FaceLibBinding
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView

class DataBindingFunction(
    /**
     * instance
     *
     * 0 -> instance of FaceLibBinding, its featureList receives the data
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
            0 -> { ((instance) as FaceLibBinding).featureList.setData(p1 as List<FeatureItem>)
            }
            else -> {
                (instance as FeatureWidgetView).itemClickListener?.invoke(p1 as FeatureItem)
                // Unit is returned even when no listener is set.
                Unit
            }
        }
    }
}
