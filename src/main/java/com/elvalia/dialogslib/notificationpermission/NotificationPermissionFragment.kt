/*
 * Shows a cancelable wide dialog about notification permission. When its view is created, it logs
 * a view event, loads the icon with Picasso and gives the yes and no areas their own click
 * listeners. Its show ignores state-loss failures.
 */
package com.elvalia.dialogslib.notificationpermission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import binding2.ViewBindingDelegate
import com.squareup.picasso.Picasso
import app.dialog.DialogClickListener
import dialogslib.R
import listeners.FragmentClickListener
import net.elvalia.analyticslib.eventbox.EventBox
import ratedialog.DialogslibNotificationPermissionBinding

class NotificationPermissionFragment : DialogFragment() {

        private val binding by
            ViewBindingDelegate<DialogslibNotificationPermissionBinding>(R.layout.dialogslib_notification_permission)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cancelable and the style are set before super.onCreate, so they are in place when the
        // dialog is built.
        this.isCancelable = true
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event is sent on every view creation, so a recreated dialog logs it again.
        EventBox.sendEvent("notif_perm_viewed")

        Picasso.get()
            .load(R.drawable.dialogslib_notification_permission_icon)
            .into(binding.icon)

        binding.yesContainer.setOnClickListener(
            DialogClickListener(this, 0),
        )

        binding.noContainer.setOnClickListener(
            FragmentClickListener(this, 1),
        )
    }

    /**
     * If the manager has already saved its state, super.show throws IllegalStateException and the
     * dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException){
            // The dialog is not shown when the manager can't take it anymore.
        }
    }

}
