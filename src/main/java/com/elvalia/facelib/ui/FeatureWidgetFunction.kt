/*
 * A callback that dispatches on kind. Kind 0 applies an UndoRedoState to the binding's edit view,
 * kind 1 forwards a clicked FeatureItem to the widget's listener, and any other kind creates a
 * TrickyBottomSheetViewModel from the held data.
 */
package com.elvalia.facelib.ui

import vh.FaceLibBinding
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetData
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetViewModel
import click.UndoRedoState

class FeatureWidgetFunction
    (

    /**
     * instance
     *
     * 0 -> instance of FaceLibBinding
     * 1 -> instance of FeatureWidgetView
     * otherwise -> TrickyBottomSheetData
     */
    val instance: Any,

    /**
     * kind
     *
     * 0 -> p1 is UndoRedoState
     * 1 -> p1 is FeatureItem
     * otherwise -> p1 is the view model initializer scope
     */
    val kind: Int,
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            // Returns whatever setUndoRedoState returns, which is not necessarily Unit.
            0 -> { (instance as FaceLibBinding).bottomActionView.setUndoRedoState(p1 as UndoRedoState)
            }
            // If no listener is set, the click is silently dropped.
            1 -> { (instance as FeatureWidgetView).itemClickListener?.invoke(p1 as FeatureItem)
                Unit
            }
            else -> { TrickyBottomSheetViewModel(instance as TrickyBottomSheetData)}
        }
    }
}
