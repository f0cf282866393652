/*
 * A CountDownTimer that ticks once a minute for one CountDownTextView. On each tick it recomputes
 * the minutes left from the wall clock and the owner's fields, and it ignores millisUntilFinished.
 * When it finishes it applies the same end state as the owner: the finished text, or empty text
 * when showText is false, followed by the listener call.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import android.os.CountDownTimer
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlin.math.abs

class CountDownTextTimer(
    millisInFuture: Long,
    private val owner: CountDownTextView
) : CountDownTimer(millisInFuture, 60000) {

    override fun onTick(millisUntilFinished: Long) {
        val currentMillis = System.currentTimeMillis()
        val diff = abs(currentMillis - (owner.validData ?: 0L))
        val minuteDiff = diff / (1000 * 60)
        // Same floor arithmetic as the owner view, so the label matches the text the view set when
        // the timer started.
        val minuteLeft = owner.timerMax - minuteDiff
        owner.binding.textView.text =
            owner.binding.root.context.getString(R.string.cosplaylib_min_left, "$minuteLeft")
    }

    override fun onFinish() {
        if (owner.showText)
            owner.binding.textView.text =
                owner.binding.root.context.getString(R.string.cosplaylib_adjusting_colors)
        else owner.binding.textView.text = ""
        owner.listener?.invoke(
            owner.binding.root.context.getString(R.string.cosplaylib_adjusting_colors)
        )
    }
}
