/*
 * Asks for access to the photos while it is not granted: a message and an action button. After a
 * permanent denial the button leads to the app settings instead.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.isGrantedOrPartial

class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.gallerylib_permission_message)
    }
    private val actionButton = Button(context).apply { setText(R.string.gallerylib_permission_allow) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(messageView)
        addView(actionButton)
    }

    fun setOnActionClicked(action: () -> Unit) {
        actionButton.setOnClickListener { action() }
    }

    fun setPermissionState(state: GalleryPermissionState) {
        stateFlags = state.ordinal
        isVisible = !state.isGrantedOrPartial()
        actionButton.setText(
            if (state == GalleryPermissionState.PERMANENTLY_DENIED) R.string.gallerylib_permission_settings
            else R.string.gallerylib_permission_allow
        )
    }

    companion object {
        /** The ordinal of the state the view last showed. */
        @JvmField
        var stateFlags: Int = 0
    }
}
