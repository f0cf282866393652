/*
 * Opens the terms of use in a webview destination. It disables the button for a second, logs the
 * event with ref, variant and filter, then builds the navigation action from string resources and
 * hands it to the fragment's activityListener.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import app.databinding2.PaywallYearlyBinding

class TermsOfUseClickListener2(private val fragment: PaywallDialogStepsYearlyFragment, private val binding: PaywallYearlyBinding) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.termsofuse.disableTemporarily(1000)
        fragment.viewModel.cosplayDataSource.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter
        )
        // The action receives the terms link resource first and the title resource second.
        val action = ActionYearlyPaywallToWebview(
            fragment.getString(R.string.commonlib_terms_of_use_link),
            fragment.getString(R.string.cosplaylib_term_of_use)
        )

        // With no activityListener nothing navigates, but the event has already been logged and
        // the button disabled.
        fragment.activityListener?.navigate(action, null)
    }
}
