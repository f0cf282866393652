/*
 * Shows how many minutes are left of a fixed window, timerMax minutes long, that starts at a
 * stored timestamp. Once the window has passed, it shows the adjusting-colors text instead.
 * setDataFromText stores the timestamp, options and listener, then renders at once.
 * onAttachedToWindow repeats the same calculation from those stored fields, and
 * onDetachedFromWindow cancels the running CountDownTextTimer. After a detach, the countdown is
 * rebuilt from the clock rather than resumed.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.SimpleTextBinding
import res.Id
import res.Layout
import res.StringRes
import views.ViewFinder

class CountDownTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding: SimpleTextBinding
    private var countDownTimer: CountDownTimer? = null
    /**
     * Timestamp in epoch milliseconds; while null, attaching the view leaves the label untouched.
     */
    var validData: Long? = null
    var listener: ((String) -> Unit)? = null

    /**
     * Length of the window in minutes.
     */
    var timerMax = 25
    var showText = true

    init {
        LayoutInflater.from(context).inflate(Layout.layout_countdown_text, this, true)
        val remainingTime = Id.remainingTime
        val label = ViewFinder.findChildViewById(remainingTime, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(remainingTime)
            )
        binding = SimpleTextBinding(this, label)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Any earlier timer is dropped first so that two timers never run against one label.
        countDownTimer?.cancel()
        countDownTimer = null

        if (validData == null) return

        // The absolute value makes a timestamp in the future count the same as one in the past.
        val diff: Long = Math.abs(System.currentTimeMillis().minus(validData ?: 0))
        val minutes: Long = diff / 60000
        // Minutes are truncated: with timerMax 25 and diff 630000 ms, minutes is 10, so the label
        // shows 15.
        if (timerMax.toLong().minus(minutes) <= 0) {
            binding.label?.text =
                if (showText) binding.root.context.getString(StringRes.cosplaylib_adjusting_colors) else ""

            // The listener gets the adjusting-colors text even when showText is false and the
            // label is blank.
            listener?.invoke(binding.root.context.getString(StringRes.cosplaylib_adjusting_colors))
        } else {
            val timerMin: Long = timerMax.toLong().minus(minutes)
            binding.label.text =
                binding.root.context.getString(StringRes.cosplaylib_min_left, "$timerMin")

            // With timerMax 25 and diff 600000 ms, this gives 1500000 - 600000 = 900000 ms left.
            val timerStart = (timerMax).times(60 * 1000L).minus(diff)

            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = CountDownTextTimer(timerStart, this)
            countDownTimer?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Stores every argument in a field first, so a later onAttachedToWindow redoes the same
     * calculation with the same values.
     */
    fun setDataFromText(
        date: Long?,
        timerMax: Int = 25,
        showText: Boolean = true,
        listener: ((String) -> Unit)? = null
    ) {
        validData = date
        this.showText = showText
        this.listener = listener
        this.timerMax = timerMax

        // A null date falls back to 0, so diff becomes the whole current time and the expired
        // branch is taken.
        val diff: Long = Math.abs(System.currentTimeMillis().minus(date ?: 0))
        val minutes: Long = diff / 60000
        countDownTimer?.cancel()
        countDownTimer = null
        if (timerMax.toLong().minus(minutes) <= 0) {
            binding.label.text =
                if (showText) binding.root.context.getString(StringRes.cosplaylib_adjusting_colors) else ""
            listener?.invoke(binding.root.context.getString(StringRes.cosplaylib_adjusting_colors))
        } else {
            val timerMin: Long = timerMax.toLong().minus(minutes)
            binding.label.text =
                binding.root.context.getString(StringRes.cosplaylib_min_left, "$timerMin")

            // Count down the time still remaining, not the time already elapsed
            val timerStart = (timerMax).times(60 * 1000L).minus(diff)

            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = CountDownTextTimer(timerStart, this)
            countDownTimer?.start()
        }
    }
}
