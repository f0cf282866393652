/*
 * A callable action that sets the text and fades the TextView in over durationMs. When the fade
 * ends, it hands a wrapped onFinish to a runnable tied to the view.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View
import android.widget.TextView

class FadeInTextAction(
    private val textView: TextView,
    private val text: String,
    private val durationMs: Long,
    private val onFinish: () -> Unit,
) :
    () -> Unit {
    override fun invoke() {
        textView.text = text
        val finishAction: () -> Unit = { onFinish() }
        // Alpha is set to zero before the view is made visible, so the text never shows at full
        // opacity before the fade.
        textView.alpha = 0.0f
        textView.visibility = View.VISIBLE
        // The ViewPropertyAnimator starts on its own. The end action runs only if the fade
        // finishes, not if it is cancelled.
        textView.animate()
            .alpha(1.0f)
            .setDuration(durationMs)
            .withEndAction(VisibilityRefreshRunnable(textView, finishAction))
    }
}
