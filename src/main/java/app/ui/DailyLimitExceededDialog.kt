/*
 * Wraps a full-screen, non-cancelable blocking dialog that tells the user a daily limit was
 * exceeded and offers a single button. Construction builds the dialog and inflates and attaches
 * the layout once. show stores the data and callback, fills the texts, loads a fixed icon and
 * wires the button to a listener built from the binding and this wrapper, then displays the
 * dialog.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.databinding2.RetryBinding
import com.bumptech.glide.Glide

class DailyLimitExceededDialog(context: Context) {
    @JvmField
    val dialog: DailyLimitBlockingDialog

    /**
     * Init blocks run in order, so the dialog exists before the next block inflates from its
     * context.
     */
    init {
        dialog = DailyLimitBlockingDialog(
            context,
            android.R.style.Theme_Translucent_NoTitleBar
        ).apply {
            // The no-title feature has to be requested before setContentView in the later block.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    private lateinit var mViewBinding: RetryBinding

    private var data: DailyLimitExceededDialogData? = null
    @JvmField
    var onPositiveClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(dialog.context).inflate(
            R.layout.dialog_daily_limit_exceeded,
            null,
            false
        )
        mViewBinding = RetryBinding.bind(view)

        dialog.setContentView(mViewBinding.root)
        // Back and outside touches cannot close it, so it stays until closed through its dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show(
        data: DailyLimitExceededDialogData?,
        onPositiveClick: (() -> Unit)?,
    ) {
        this.data = data
        this.onPositiveClick = onPositiveClick

        with(mViewBinding) {
            // The image never depends on data; it is always the ice cream drawable.
            Glide.with(root.context)
                .load(R.drawable.ic_icecream)
                .into(forceUpdateImage)

            // A null data leaves all three texts empty.
            headerWE.text = data?.title
            expWE.text = data?.subTitle
            positiveBt.text = data?.positiveButton

            positiveBt.setOnClickListener(RetryClickListener(this, this@DailyLimitExceededDialog))
        }

        dialog.show()
    }
}
