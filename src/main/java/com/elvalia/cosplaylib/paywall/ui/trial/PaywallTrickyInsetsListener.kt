/*
 * Keeps the tricky paywall's bottomText and cancelImage out of the system gesture zones. It turns
 * the gesture insets into margins whenever window insets are applied.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import app.databinding2.PaywallTrickyFragmentBinding

class PaywallTrickyInsetsListener(
    private val binding: PaywallTrickyFragmentBinding
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val cutout = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
        val params = binding.bottomText.layoutParams as? ViewGroup.MarginLayoutParams
        // Every other margin is set to 0, replacing any margins from the layout. The bottom
        // margin is the inset plus 12 dp converted to pixels.
        params?.setMargins(0, 0, 0, cutout.bottom + dpToPx(12))
        binding.bottomText.layoutParams = params
        val params2 = binding.cancelImage.layoutParams as? ViewGroup.MarginLayoutParams
        // cancelImage sits 4 dp, converted to pixels, below the top gesture inset.
        params2?.setMargins(0, dpToPx(4) + cutout.top, 0, 0)
        binding.cancelImage.layoutParams = params2
        return WindowInsetsCompat.CONSUMED
    }
}
