/*
 * A Runnable that branches on a. With 0, it moves focus into the SearchView's text field and
 * raises the keyboard; with any other value, it restarts the SingleImageScannerView slide
 * animation.
 */
package com.google.android.material.search

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView

class m_2(
    @JvmField val a: Int,
    @JvmField val b: View
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                (b as SearchView).apply {
                    (editText).also { editText ->
                        if (editText.requestFocus()) {
                            (editText).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                        // When the window insets controller is in use and the view has one, it
                        // shows the keyboard and the early return skips the InputMethodManager
                        // path. Otherwise showSoftInput with SHOW_IMPLICIT is used.
                        if (isUseWindowInsetsController) {
                            ViewCompat.getWindowInsetsController(editText)?.let { windowInsetsControllerCompat ->
                                windowInsetsControllerCompat.show(WindowInsetsCompat.Type.ime())
                                return
                            }
                        }
                        ContextCompat.getSystemService(
                            editText.context,
                            InputMethodManager::class.java
                        )!!.showSoftInput(
                            editText, InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }
            }
            else -> {
                (b as SingleImageScannerView).run {
                    // The range is recomputed just before start, so the animator begins from
                    // current values.
                    updateAnimatorRange()
                    topToBottomAnimator.start()
                }
            }
        }
    }
}
