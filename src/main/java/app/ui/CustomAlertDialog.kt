/*
 * Wraps a full-screen, non-cancelable blocking dialog that shows a confirmation layout with an
 * optional icon, a title, a subtitle and one or two buttons. Construction builds the dialog, then
 * inflates and attaches the layout once. Each show call fills the views from its data, attaches
 * listeners built from the binding and this wrapper to both buttons, and displays the dialog.
 * dismiss closes it.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.databinding2.ConfirmBinding
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.visible

class CustomAlertDialog(context: Context) {
    val dialog: CustomAlertBlockingDialog

    /**
     * Init blocks run in declaration order, so the dialog exists before the second block reads
     * dialog.context and sets its content.
     */
    init {
        dialog = CustomAlertBlockingDialog(
            context,
            android.R.style.Theme_Translucent_NoTitleBar
        ).apply {
            // The no-title feature must be requested before setContentView adds content, which is
            // why it sits in this earlier block.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    private lateinit var mViewBinding: ConfirmBinding

    private var data: CustomAlertDialogData? = null
    @JvmField
    var onPositiveClick: (() -> Unit)? = null
    @JvmField
    var onNegativeClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(dialog.context).inflate(
            R.layout.custom_alert_dialog,
            null,
            false
        )
        mViewBinding = ConfirmBinding.bind(view)

        dialog.setContentView(mViewBinding.root)
        // With no cancel on back or outside touch, the dialog closes only through dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /** The form that takes the buttons' handlers as one action object. */
    fun show(data: CustomAlertDialogData?, action: dialog.CustomAlertDialogAction, onDismiss: (() -> Unit)?) {
        dialog.setOnDismissListener {
            dialog.setOnDismissListener(null)
            onDismiss?.invoke()
        }
        show(data, action::onPositiveClick, action::onNegativeClick)
    }

    fun show(
        data: CustomAlertDialogData?,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?
    ) {
        // Each call replaces the data and callbacks stored by the previous one.
        this.data = data
        this.onPositiveClick = onPositiveClick
        this.onNegativeClick = onNegativeClick

        with(mViewBinding) {
            // A null data or icon hides the image with invisible() instead of loading through
            // Glide.
            data?.icon?.let { icon ->
                Glide.with(root.context)
                    .load(icon)
                    .into(image)

                image.visible()
            } ?: image.invisible()

            headerWE.text = data?.title
            expWE.text = data?.subTitle
            positiveBt.text = data?.positiveButton

            // A null negative label hides that button, so the dialog shows only the positive one.
            data?.negativeButton?.let { negativeButtonText ->
                negativebt.text = negativeButtonText
                negativebt.visible()
            } ?: negativebt.invisible()

            positiveBt.setOnClickListener(ConfirmClickListener(this, this@CustomAlertDialog))
            negativebt.setOnClickListener(CancelClickListener(this, this@CustomAlertDialog))
        }

        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
