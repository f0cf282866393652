/*
 * Logs a terms-of-use event, then asks the upgrade dialog's activity listener to navigate to a web
 * view with the terms link and title read from string resources.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.R
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor

/**
 * Opens the terms of use page in a web view.
 */
class TermsOfUseClickListener(private val fragment: PaywallUpgradeDialogFragment, private val binding: PaywallUpgradeDialogBinding) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is throttled for one second before anything else, so the block holds even if
        // a later step throws.
        binding.termsofuse.disableClickFor(1000L)
        fragment.viewModel.cosplayDataSource.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter,
        )
        val action = PaywallWebViewAction(
            webViewUrl = fragment.getString(R.string.commonlib_terms_of_use_link),
            title = fragment.getString(R.string.cosplaylib_term_of_use),
        )
        // If activityListener is null, the event is still logged but no screen opens; otherwise
        // data is always passed as null.
        fragment.activityListener?.navigate(
            action,
            null,
        )
    }
}
