/*
 * A layout that counts down the whole minutes left in a window of timerMax minutes measured from
 * the timestamp in validData, then shows a finished message and passes that message to listener.
 * setDataFromText stores the settings and starts a CountDownTextTimer at once. onAttachedToWindow
 * rebuilds the same countdown from the stored fields, and onDetachedFromWindow cancels it. Both
 * code paths cancel any running timer before they start a new one, so the view holds at most one
 * timer. The timer reads validData, timerMax, showText, listener and binding straight from this
 * view.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TextItemBinding
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlin.math.abs

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Held so later starts and detaching can cancel it.
     */
    private var timer: CountDownTimer? = null
    val binding: TextItemBinding

    /**
     * Start time in epoch milliseconds. When it is null, onAttachedToWindow starts no countdown.
     */
    var validData: Long? = null
    var timerMax = 25
    var showText = true
    var listener: ((String) -> Unit)? = null

    init {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_ai_avatar_banner_count_down_text, this)
        val textView = view.findViewById<TextView>(R.id.aiAvatarBannerCreatingTime)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.aiAvatarBannerCreatingTime)
            )
        binding = TextItemBinding(this, textView)
    }

    /**
     * Rebuilds the countdown from the stored fields each time the view reattaches, because
     * onDetachedFromWindow cancels the timer.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer?.cancel()
        timer = null
        if (validData == null) return
        val currentMillis = System.currentTimeMillis()
        // abs makes a timestamp in the future count the same as one that far in the past.
        val diff = abs(currentMillis - (validData ?: 0L))
        // Integer division drops partial minutes. For example, with 9.9 minutes elapsed and
        // timerMax 25, minuteDiff is 9 and the label shows 16.
        val minuteDiff = diff / (1000 * 60)
        val minuteLeft = timerMax - minuteDiff
        // The window has already run out, so the view shows the end state and calls the listener
        // without starting a timer.
        if (minuteDiff >= timerMax) {
            if (showText)
                binding.textView.text =
                    binding.root.context.getString(R.string.cosplaylib_adjusting_colors)
            else binding.textView.text = ""
            listener?.invoke(
                binding.root.context.getString(
                    R.string.cosplaylib_adjusting_colors
                )
            )
            return
        }
        binding.textView.text =
            binding.root.context.getString(R.string.cosplaylib_min_left, minuteLeft.toString())
        // Exact milliseconds left in the window. With 10 minutes elapsed of 25, this is 900000, so
        // the timer finishes when the window ends.
        val remainDiff = (timerMax * 1000L * 60) - diff
        timer?.cancel()
        timer = null
        timer = CountDownTextTimer(remainDiff, this).also { it.start() }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }


    /**
     * callback is the start timestamp. A null callback counts as 0, so the diff equals the current
     * time and the view goes straight to the finished branch.
     */
    fun setDataFromText(
        callback: Long?,
        timer: Int = 25,
        textVisible: Boolean = true,
        completed: ((String) -> Unit)? = null
    ) {
        validData = callback
        showText = textVisible
        listener = completed
        timerMax = timer
        val currentMillis = System.currentTimeMillis()
        val diff = abs(currentMillis - (validData ?: 0L))
        val minuteDiff = diff / (1000 * 60)
        val minuteLeft = timerMax - minuteDiff
        this.timer?.cancel()
        this.timer = null
        if (minuteDiff >= timerMax) {
            if (showText)
                binding.textView.text =
                    binding.root.context.getString(R.string.cosplaylib_adjusting_colors)
            else binding.textView.text = ""
            completed?.invoke(binding.root.context.getString(R.string.cosplaylib_adjusting_colors))
            return
        }
        binding.textView.text =
            binding.root.context.getString(R.string.cosplaylib_min_left, minuteLeft.toString())
        val remainDiff = (timerMax * 1000L * 60) - diff
        this.timer?.cancel()
        this.timer = null
        this.timer = CountDownTextTimer(remainDiff, this).also { it.start() }
    }
}
