/*
 * Ticks once per second. On each tick it adds 1000 to an elapsed counter shared with the starter,
 * writes that value as circularProgress progress, and has the fragment refresh its remaining-time
 * text. When it finishes, it replaces the countdown label and remaining-time text with the
 * progress indicator.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.CountDownTimer
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.jvm.internal.Ref

// The elapsed time counter is shared with the code that starts the timer
class UploadProgressTimer(val fragment: UploadFragment, val elapsed: Ref.IntRef, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        val b = fragment.binding
        // The block runs only while the indicator is hidden, so a finish after it is already shown
        // changes nothing.
        if (b != null && b.progressIndicator != null && b.progressIndicator.isVisible.not()) {
            b.circularProgress?.isIndeterminate = false
            b.progressLabel?.hide()
            b.remainingTimeText?.hide()
            b.progressIndicator?.show()
        }
    }

    override fun onTick(remainingMillis: Long) {
        // Elapsed is kept in milliseconds: after three ticks, progress is 3000.
        elapsed.element += 1000
        fragment.binding?.circularProgress?.progress = elapsed.element
        fragment.updateRemainingTime()
    }
}
