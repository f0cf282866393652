/*
 * Moves two views of the compact paywall away from the system gesture areas when window insets
 * arrive. The bottom text is lifted above the bottom gesture inset, and the cancel image is pushed
 * below the top gesture inset.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import app.databinding2.PaywallCompactBinding

class WindowInsetsMarginListener(
    private val binding: PaywallCompactBinding
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Gesture insets are used rather than system bar insets, so the views clear the swipe
        // areas.
        val systemInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemGestures()
        )

        binding.apply {
            val params = bottomText.layoutParams as? ViewGroup.MarginLayoutParams
            // The bottom margin is the inset plus 12 dp converted to pixels.
            params?.setMargins(0, 0, 0, systemInsets.bottom + 12.dpToPx())
            // Assigning the params back makes the view lay out again with the new margin.
            bottomText.layoutParams = params

            val imageParams = cancelImage.layoutParams as? ViewGroup.MarginLayoutParams
            // The top margin is the inset plus 4 dp converted to pixels.
            imageParams?.setMargins(
                0,
                systemInsets.top + 4.dpToPx(),
                0,
                0
            )
            cancelImage.layoutParams = imageParams
        }

        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
