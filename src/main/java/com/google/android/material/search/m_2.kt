/*
 * A Runnable that branches on a. With 0, it moves focus into the SearchView's text field j and
 * raises the keyboard; with any other value, it restarts the SingleImageScannerView slide
 * animation.
 */
package com.google.android.material.search

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.view.n0_2
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView
import d0.a_2

class m_2(
    @JvmField val a: Int,
    @JvmField val b: View
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                (b as SearchView).apply {
                    (j).also { editText ->
                        if (editText.requestFocus()) {
                            (editText).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                        // When w is true and n0_2.h returns non-null, its a.e() is called and the
                        // early return skips the InputMethodManager path. Otherwise showSoftInput
                        // with SHOW_IMPLICIT is used.
                        if (w) {
                            n0_2.h(editText)?.let { windowInsetsControllerCompat ->
                                (windowInsetsControllerCompat.a).e()
                                return
                            }
                        }
                        a_2.getSystemService(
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
                    slideFromTopToBottomValueAnimator.start()
                }
            }
        }
    }
}
