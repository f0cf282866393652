/*
 * Keeps the HD upgrade dialog's bottom links above the bottom gesture area and its close button
 * below the top one, as the compact paywall's WindowInsetsMarginListener does for its views.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.databinding2.UpgradeQualityDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils

class UpgradeQualityInsetsListener(private val binding: UpgradeQualityDialogBinding) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
        (binding.bottomText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(0, 0, 0, insets.bottom + DisplayUtils.dpToPx(12))
            binding.bottomText.layoutParams = it
        }
        (binding.cancelImage.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(0, insets.top + DisplayUtils.dpToPx(4), 0, 0)
            binding.cancelImage.layoutParams = it
        }
        return WindowInsetsCompat.CONSUMED
    }
}
