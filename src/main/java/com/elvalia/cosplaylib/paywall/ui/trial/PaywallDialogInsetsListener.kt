/*
 * Moves two views clear of the system gesture areas each time insets are applied. bottomText is
 * lifted by the bottom gesture inset and cancelImage is pushed down by the top gesture inset.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import app.databinding2.PaywallDialogBinding

class PaywallDialogInsetsListener(
    private val binding: PaywallDialogBinding
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        insets.getInsets(WindowInsetsCompat.Type.systemGestures()).let { cutout ->
            val params = binding.bottomText.layoutParams as? ViewGroup.MarginLayoutParams
            // The 12 is added in dp, converted to pixels like the top offset.
            params?.setMargins(0, 0, 0, cutout.bottom + dpToPx(12))
            binding.bottomText.layoutParams = params
            val params2 = binding.cancelImage.layoutParams as? ViewGroup.MarginLayoutParams
            params2?.setMargins(0, dpToPx(4) + cutout.top, 0, 0)
            binding.cancelImage.layoutParams = params2
        }
        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
