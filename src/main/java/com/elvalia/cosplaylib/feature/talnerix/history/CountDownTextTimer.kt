/*
 * Drives a CountDownTextView's label. Each tick shows the minutes left, and the finish shows or
 * clears a final message that is also passed to the view's listener.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.CountDownTimer
import com.elvalia.cosplaylib.R
import kotlin.math.abs

// Ticks once per minute and shows the minutes left on the view.
class CountDownTextTimer(millisInFuture: Long, val view: CountDownTextView) :
    CountDownTimer(millisInFuture, 60000L) {

    override fun onFinish() {
        // The listener always receives the adjusting-colors text, even when showText keeps it off
        // the label.
        if (view.showText) {
            view.binding.label.text = view.binding.root.context.getString(R.string.cosplaylib_adjusting_colors)
        } else {
            view.binding.label.text = ""
        }
        view.listener?.invoke(view.binding.root.context.getString(R.string.cosplaylib_adjusting_colors))
    }

    override fun onTick(millisUntilFinished: Long) {
        val currentTime = System.currentTimeMillis()
        val validMinute = view.validData ?: 0L
        // Works from wall-clock time, not millisUntilFinished: whole minutes since view.validData
        // (0 when null) are subtracted from view.timerMax. For example, validData 7.5 minutes ago
        // with timerMax 20 gives 7 minutes elapsed and 13 left.
        val minuteDifference = abs(currentTime - validMinute)
        val validMinuteDate = minuteDifference / 60000
        val leftMin = view.timerMax - validMinuteDate
        val label = view.binding.label
        val context = view.binding.root.context
        label.text = context.getString(R.string.cosplaylib_min_left, leftMin.toString())
    }
}
