/*
 * Turns system-bar insets into layout margins so the top and bottom views clear the system bars; a
 * null view is skipped.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

/**
 * Applies the system bar insets as margins: the bottom inset to [bottomView]
 * and the top inset to [topView].
 */
class TrickyPaywallInsetsHandler(
    private val bottomView: View?,
    private val topView: View?
) : (WindowInsetsCompat) -> Unit {
    override fun invoke(windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (bottomView != null) {
            // The cast requires the view's parent to be a ConstraintLayout, otherwise it throws
            // ClassCastException; assigning layoutParams back makes the new margin take effect.
            val params = bottomView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = insets.bottom
            bottomView.layoutParams = params
        }
        if (topView != null) {
            val params = topView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = insets.top
            topView.layoutParams = params
        }
    }
}
