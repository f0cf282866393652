/*
 * Builds one full-screen, translucent, non-cancelable alert at construction and fills it each time
 * show is called. The constructor inflates the layout, binds its five child views and turns off
 * cancelling. show stores the data and callbacks on the instance, sets the icon, texts and button
 * visibility, attaches new click listeners that get the binding and this instance, and then
 * displays the dialog. dismiss closes the same dialog, so one instance can be shown again with new
 * data.
 */
package app.alertdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutRes
import app.resources.ViewIds
import quadevo.databinding.AlertDialogBinding
import com.bumptech.glide.Glide

class CustomAlertDialog(context: Context) {

    internal val dialog: NonCancelableDialog
    private val binding: AlertDialogBinding

    /**
     * Holds the latest values passed to show; each call overwrites them, and this instance is
     * handed to the click listeners.
     */
    var data: AiTemplateLibCustomAlertDialogData? = null
    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null

    init {
        dialog = NonCancelableDialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Stretches the window over the whole screen; the safe call skips this when the dialog has
        // no window.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        val layout =
            LayoutInflater.from(dialog.context).inflate(LayoutRes.aitemplatelib_custom_alert_dialog, null, false) as
                ConstraintLayout

        // Looks up a child view of the layout and fails with its resource name when it is missing.
        fun <T : View> requireView(id: Int): T =
            layout.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(id)))

        // Every view is resolved here, so a layout that lacks any of these ids fails at
        // construction rather than in show.
        binding =
            AlertDialogBinding(
                root = layout,
                subTitle = requireView(ViewIds.expWE),
                title = requireView(ViewIds.headerWE),
                icon = requireView(ViewIds.image),
                negativeButton = requireView(ViewIds.negativebt),
                positiveButton = requireView(ViewIds.positiveBt)
            )

        dialog.setContentView(layout)
        dialog.setCancelable(false)
        // With NonCancelableDialog, this keeps the back key and outside touches from closing the
        // alert.
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show(
        data: AiTemplateLibCustomAlertDialogData?,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?
    ) {
        this.data = data
        this.onPositiveClick = onPositiveClick
        this.onNegativeClick = onNegativeClick

        // The icon is loaded with Glide only when a resource id is given; a null data or icon
        // hides the image view.
        if (data?.icon != null) {
            Glide.with(binding.root.context)
                .load(data.icon)
                .into(binding.icon)
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }

        // A null data leaves title, subtitle and positive label with no text, but the positive
        // button stays visible.
        binding.title.setText(data?.title)
        binding.subTitle.setText(data?.subTitle)
        binding.positiveButton.setText(data?.positiveButton)
        if (data?.negativeButton != null) {
            binding.negativeButton.setText(data.negativeButton)
            binding.negativeButton.visibility = View.VISIBLE
        } else {
            binding.negativeButton.visibility = View.GONE
        }

        // Listeners are created again on every show and replace those from the previous call.
        binding.positiveButton.setOnClickListener(
            PositiveButtonClickListener(binding, this)
        )

        binding.negativeButton.setOnClickListener(
            NegativeButtonClickListener(binding, this)
        )

        dialog.show()
    }

    fun dismiss() = dialog.dismiss()
}
