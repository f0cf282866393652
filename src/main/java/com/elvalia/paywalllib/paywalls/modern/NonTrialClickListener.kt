/*
 * Tells the view model the non-trial product was chosen whenever the attached view is tapped.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View

class NonTrialClickListener(
    private val fragment: ModernPaywallFragment
) : View.OnClickListener {

    override fun onClick(
        v: View
    ) {
        val viewModel = fragment.viewModel
        viewModel.onNonTrialProductSelected()
    }
}
