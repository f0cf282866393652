/*
 * Builds a single full-screen dialog that cannot be dismissed, then fills and shows it each time
 * showDialog is called. The layout is inflated once and its binding is kept, so each call only
 * rewrites the texts, image and button handling on the same views. showDialog also stores the data
 * and callback, replacing any earlier ones, before the dialog is shown.
 */
package forceupdate

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.elvalia.cosplaylib.uimodule.extensions.makeGone
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.WidgetClickListener
import databinding.ForceUpdateCustomAlertDialogBinding
import resources.R

internal class ForceUpdateDialogController(context: Context) {
    @JvmField
    val dialog: NonCancelableDialog
    private val viewBinding: ForceUpdateCustomAlertDialogBinding
    private var themeColorEnabled = false
    private var dialogData: ForceUpdateAlertDialogData? = null
    var onButtonClick: (() -> Unit)? = null

    init {
        dialog = NonCancelableDialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.apply {
            // requestWindowFeature has to run before setContentView below, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        val viewGroup = LayoutInflater.from(dialog.context).inflate(R.layout.forceupdate_custom_alert_dialog, null, false)
        viewBinding = ForceUpdateCustomAlertDialogBinding.bind(viewGroup)
        dialog.apply {
            setContentView(viewGroup)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun showDialog(dialogData: ForceUpdateAlertDialogData?, onButtonClick: (() -> Unit)?) {
        this.dialogData = dialogData
        this.onButtonClick = onButtonClick
        // themeColorEnabled starts false, so this repaint runs only after it has been set to true.
        if (themeColorEnabled) {
            viewBinding.apply {
                rootLayout.setBackgroundResource(R.color.cosplaylib_colorPrimary)
                dialogHolder.setBackgroundResource(R.color.cosplaylib_colorPrimary)
            }
        }

        viewBinding.apply {
            headerWE.text = dialogData?.title
            expWE.text = dialogData?.subTitle
            positiveBt.text = dialogData?.positiveButton

            // Checking dialogData?.imageID lets the compiler smart-cast imageID to Int on the next
            // line, since the parameter and the data class property are both vals. With a null ID
            // the image view is hidden.
            if (dialogData?.imageID != null) {
                val imageRes = dialogData.imageID
                forceUpdateImage.setImageResource(imageRes)
                forceUpdateImage.makeVisible()
            } else {
                forceUpdateImage.makeGone()
            }

            positiveBt.setOnClickListener(WidgetClickListener(1, this, this@ForceUpdateDialogController))
            // This is hidden on every show, which leaves the positive button as the only action.
            negativebt.makeGone()
        }

        // show runs last, so the dialog appears with its views already filled.
        dialog.show()
    }
}
