/*
 * Both helpers use a progress scale of 10000. Call setMaxProgress first so that
 * animateProgressToMax ends with the bar full.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

fun ProgressBar.animateProgressToMax() {
    // Animates the "progress" property from its current value to 10000. It waits 300 ms, runs for
    // 500 ms, and slows down near the end.
    val animation = ObjectAnimator.ofInt(this, "progress", this.progress, 10000)
    animation.duration = 500
    animation.interpolator = DecelerateInterpolator()
    animation.startDelay = 300
    animation.start()
}

fun ProgressBar.setMaxProgress() {
    this.max = 10000
}

fun ProgressBar.maxProgress() = setMaxProgress()

fun ProgressBar.animateProgress() = animateProgressToMax()

object ProgressBarUtils {
    fun setMaxProgress(progressBar: ProgressBar) = progressBar.setMaxProgress()

    fun animateProgressToMax(progressBar: ProgressBar) = progressBar.animateProgressToMax()
}
