/*
 * Lays the step screen out edge to edge by turning window insets into extra margins on the top and
 * bottom containers, rather than padding on the root view.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.step

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import binding.OnboardingStepViewHolder
import util.DimensionConverter

/**
 * Edge to Edge callback to resize top and bottom container
 */
class OnboardingWindowInsetsListener(
    private val viewHolder: OnboardingStepViewHolder
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The root padding is set to zero so the insets are applied only once, through the
        // container margins.
        view.setPadding(0, 0, 0, 0)

        // Apply the insets as margins to the top and bottom containers.
        viewHolder.topContainer.run {
            (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.topMargin = insets.top + DimensionConverter.dp(9)
                this.layoutParams = lp
            }
        }

        viewHolder.bottomContainer.run {
            (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.bottomMargin = insets.bottom + DimensionConverter.dp(24)
                this.layoutParams = lp
            }
        }

        return WindowInsetsCompat.CONSUMED
    }
}
