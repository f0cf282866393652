/*
 * Sets the action and close button margins from system gesture insets each time insets are
 * applied, overwriting all four margins of each button.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import app.databinding2.PaywallDialogStepsBinding

// Keeps the bottom button above the gesture area and the close button below the top inset
class PaywallInsetsListener(
    val binding: PaywallDialogStepsBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Gesture insets are read instead of system bar insets, so the bottom margin clears the
        // gesture area.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
        val buttonLayoutParams = binding.actionButton.layoutParams as? ViewGroup.MarginLayoutParams
        // The 12 is in dp, converted like the close button's offset.
        buttonLayoutParams?.setMargins(0, 0, 0, insets.bottom + DisplayUtils.dpToPx(12))
        binding.actionButton.layoutParams = buttonLayoutParams

        val closeButtonLayoutParams = binding.closeButton.layoutParams as? ViewGroup.MarginLayoutParams
        closeButtonLayoutParams?.setMargins(0, insets.top + DisplayUtils.dpToPx(4), 0, 0)
        binding.closeButton.layoutParams = closeButtonLayoutParams
        // Returning CONSUMED keeps these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
