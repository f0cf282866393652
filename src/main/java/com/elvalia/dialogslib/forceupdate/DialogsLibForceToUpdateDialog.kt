/*
 * Shows a full-screen dialog that cannot be cancelled and whose only control is an update button.
 * The layout is inflated in onCreateView, and onViewCreated wires the button and fills the
 * subtitle with the app's name.
 */
package com.elvalia.dialogslib.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import dialogslib.R
import forceupdate.DialogUpdateNowClickListener

class DialogsLibForceToUpdateDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        // Back presses and outside taps do not dismiss it, and the update button is the only
        // control it wires.
        this.isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialogslib_force_update_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val updateButton = view.findViewById<ViewGroup>(R.id.btnUpdateNow)
        val subTitle = view.findViewById<TextView>(R.id.tvSubTitle)

        updateButton.setOnClickListener(DialogUpdateNowClickListener(this))

        // The subtitle is a format string, and the app_name resource fills its argument.
        subTitle.text = getString(
            R.string.dialogslib_force_update_dialog_subtitle,
            getString(R.string.app_name)
        )
    }
}
