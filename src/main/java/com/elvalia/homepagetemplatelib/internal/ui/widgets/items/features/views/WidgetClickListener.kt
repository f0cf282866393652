/*
 * A click handler that dispatches on an integer `type`. With 0 it casts `viewClass` to the
 * animated tile and does nothing more. Any other value treats `viewClass` as a force-update dialog
 * binding and `listenerClass` as its controller: it applies `preventDoubleClick` to the positive
 * button, then runs the controller's callback.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import dialogbinding.ForceUpdateDialogBinding
import forceupdate.ForceUpdateDialogController

class WidgetClickListener(
    private val type: Int,
    private val viewClass: Any,
    private val listenerClass: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // If `viewClass` is not this type, the cast throws `ClassCastException`.
                viewClass as FeatureWidgetAnimatedImageView
            }
            else -> {
                // Any nonzero type takes this branch, and both casts throw if the objects are of
                // the wrong type.
                val positiveBt = (viewClass as ForceUpdateDialogBinding).positiveBt
                positiveBt.preventDoubleClick(1000L)
                with(listenerClass as ForceUpdateDialogController) {
                    // If `onButtonClick` is null, the click does nothing more after
                    // `preventDoubleClick`.
                    val action = onButtonClick
                    action?.invoke()
                }
            }
        }
    }

}
