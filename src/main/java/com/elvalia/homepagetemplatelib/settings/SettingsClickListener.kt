/*
 * Handles settings clicks by type. The payment type opens the subscriptions page from a
 * SettingsFragment, and every other type runs the face editor toolbar's button (save) callback.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import net.elvalia.analyticslib.eventbox.EventBox

// Shared click listener: the type selects which target is handled.
class SettingsClickListener(
        private val target: Any,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            BUTTON_PAYMENT -> {
                // BUTTON_PAYMENT must be paired with a SettingsFragment target, or this cast
                // throws a ClassCastException.
                val fragment = target as SettingsFragment
                // A detached fragment has no context, so the click is dropped before anything is
                // logged.
                val context = fragment.context ?: return
                EventBox.logEvent("settings_manage_payment")
                try {
                    val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                    // A failure to start the activity, such as having no app for the view intent,
                    // is swallowed silently.
                    context.startActivity(browserIntent)
                } catch (ignored: Exception) {
                }
            }
            else -> {
                (target as EditToolbarView).onSaveClicked?.invoke()
            }
        }
    }

    companion object {
        const val BUTTON_PAYMENT = 0
    }
}
