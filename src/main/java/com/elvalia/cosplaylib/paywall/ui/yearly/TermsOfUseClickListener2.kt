/*
 * Opens the terms of use in the paywall's web view. It debounces the link, logs the tap with the
 * paywall ref, variant and filter, then asks the activity listener to navigate using the link and
 * title strings.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.R
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.debounceView

class TermsOfUseClickListener2(private val fragment: PaywallUpgradeFragment, private val binding: PaywallUpgradeDialogBinding) :
    View.OnClickListener {
    override fun onClick(v: View) {
        binding.termsofuse.debounceView(1000L)
        with(fragment) {
            viewModel.cosplayDataSource.logProTerm(
                viewModel.paywallData?.ref, viewModel.paywallVariant, viewModel.paywallData?.filter)
            // When activityListener is null, the tap is still logged but no navigation happens.
            activityListener?.navigate(
                PaywallWebViewNavAction(
                getString(R.string.commonlib_terms_of_use_link),
                getString(R.string.cosplaylib_term_of_use)), null)
        }
    }
}
