/*
 * A custom view that inflates its layout, checks that its required children exist, and forwards
 * primary button clicks through a settable callback. It starts hidden, and setState shows it only
 * for the On state.
 */
package com.elvalia.haircolorlib.ui.views.changeface

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.elvalia.haircolorlib.ui.views.toolbar.ChangeFaceState
import mj.ResourceIds
import mj.ResourceLayouts
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class ChangeFaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onClicked: (() -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated without attaching, so the addView call below places it as this layout's child.
        val view: View =
            layoutInflater.inflate(ResourceLayouts.haircolorlib_view_change_face, this, false)
        addView(view)

        // All child views of the layout are required
        val btnPrimary = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.btnPrimary)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.btnPrimary)
            )
        // The body text and background lookups are kept only for their presence checks; a missing
        // view fails construction with the resource name in the message.
        ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tvBody)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.tvBody)
            )
        ViewBindings.findChildViewById<View>(view, ResourceIds.viewBg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.viewBg)
            )

        hide()
        // The listener reads onClicked at click time, so a callback assigned after construction
        // still fires; with none set, the click does nothing.
        btnPrimary.setOnClickListener {
            onClicked?.invoke()
        }
    }

    /**
     * Only On makes the view visible; Off, Disabled and Hidden all hide it.
     */
    fun setState(changeFaceState: ChangeFaceState) {
        when (changeFaceState) {
            ChangeFaceState.On -> {
                show()
            }

            ChangeFaceState.Off -> {
                hide()
            }

            ChangeFaceState.Disabled -> {
                hide()
            }

            ChangeFaceState.Hidden -> {
                hide()
            }
        }
    }

}
