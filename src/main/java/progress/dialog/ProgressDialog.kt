/*
 * Drives a full-screen loading dialog that cannot be dismissed by the user. The init block builds
 * the dialog and binds the required views from a custom layout. show stores the data and button
 * listener, restarts a counting timer and fills the texts. showExpression switches to a result
 * view with the icon shown and the button hidden. dismiss stops the timer before closing.
 * dialogData and binding are shared with CountdownTimer, which reads them on every tick.
 */
package progress.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.databinding2.CardTextBinding
import app.res.ColorRes
import app.res.Id
import app.res.Layout
import kotlin.jvm.internal.Ref

class ProgressDialog(context: Context) {

    internal var positiveListener: (() -> Unit)? = null
    internal var dialogData: ProgressDialogData?= null
    /**
     * At most one timer runs at a time: show cancels the previous timer before starting another,
     * and dismiss clears it.
     */
    internal var countDownTimer: CountDownTimer? = null

    private val dialog: NonDismissibleDialog

    internal val binding: CardTextBinding

    init {
        // A translucent, title-less theme together with the MATCH_PARENT window layout lets the
        // dialog cover the whole screen.
        dialog = NonDismissibleDialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        // Inflated with no parent because the view is later given to setContentView.
        val view = LayoutInflater.from(dialog.context).inflate(Layout.custom_loading_dialog, null, false)

        // Each required child must exist, otherwise the layout is unusable
        val btn1 = ViewBindings.findChildViewById<TextView>(view, Id.btn1)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(Id.btn1)
            )
        val doneIc = ViewBindings.findChildViewById<AppCompatImageView>(view, Id.doneIc)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(Id.doneIc)
            )
        val expWE = ViewBindings.findChildViewById<TextView>(view, Id.expWE)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(Id.expWE)
            )
        val headerWE = ViewBindings.findChildViewById<TextView>(view, Id.headerWE)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(Id.headerWE)
            )
        // This view is only checked for existence. It is not kept in the binding, but the layout
        // must still contain it.
        if (ViewBindings.findChildViewById<TextView>(view, Id.headerWEHolder) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(Id.headerWEHolder)
            )
        }

        binding = CardTextBinding(
            view as ConstraintLayout,
            btn1,
            doneIc,
            expWE,
            headerWE,
        )

        // Together with NonDismissibleDialog's key handling, these calls mean only code can close
        // the dialog, through dismiss.
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        // The timer is cancelled first so that no tick writes to the views of a dismissed dialog.
        countDownTimer?.cancel()
        countDownTimer = null
        dialog.dismiss()
    }

    /**
     * INVISIBLE hides the button but keeps its space, so the layout does not shift when the result
     * appears.
     */
    fun showExpression(exp: String) {
        binding.primaryText.text = exp
        @ColorInt val textColor = ContextCompat.getColor(
            binding.rootLayout.context,
            ColorRes.cosplaylib_purple
        )
        binding.secondaryText.setTextColor(textColor)
        binding.iconImage.visibility = View.VISIBLE
        binding.titleText.visibility = View.INVISIBLE
    }

    fun show(data: ProgressDialogData?, positiveButtonClickListener: () -> Unit) {

        dialogData = data
        this.positiveListener = positiveButtonClickListener

        // The timer length is derived here, for example size 10 gives 300 × 10 = 3000 ms. A null
        // data object falls back to the same 10 that CountdownTimer uses.
        val timerSize = dialogData?.size ?: 10

        // Cancelling first keeps repeated show calls from running two timers against the same
        // text.
        countDownTimer?.cancel()
        countDownTimer = null

        // A fresh counter on every show makes the count start again from zero.
        val countRef = Ref.IntRef()
        countDownTimer = CountdownTimer(countRef, this, 300L * timerSize).start()

        binding.secondaryText.text = data?.header
        binding.primaryText.text = data?.exp
        binding.titleText.text = data?.positiveButton

        @ColorInt val textColor = ContextCompat.getColor(
            binding.rootLayout.context,
            ColorRes.cosplaylib_textColorButton
        )

        binding.secondaryText.setTextColor(textColor)
        // GONE both hides the icon and removes its space, unlike the INVISIBLE state set in
        // showExpression.
        binding.iconImage.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE

        // The listener is read from the field when the button is clicked, so a later show replaces
        // the action.
        binding.titleText.setOnClickListener {
            positiveListener?.invoke()
        }

        dialog.show()
    }
}
