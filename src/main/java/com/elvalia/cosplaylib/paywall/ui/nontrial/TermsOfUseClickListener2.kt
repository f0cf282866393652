/*
 * Opens the terms of use in a web view from the resubscribe paywall after logging the click,
 * whatever the product status.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.disableFor
import app.databinding2.PaywallAltBinding
import resources.R

/**
 * Click listener for the "Terms of Use" click in [PaywallDialogResubscribeFragment]
 */
class TermsOfUseClickListener2(
    private val fragment: PaywallDialogResubscribeFragment,
    private val binding: PaywallAltBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.termsofuse.disableFor(1000)
        fragment.viewModel.cosplayDataSource.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter
        )

        // WebViewAction takes the link first and the title second, both read from string
        // resources.
        val action = WebViewAction(
            fragment.getString(R.string.commonlib_terms_of_use_link),
            fragment.getString(R.string.cosplaylib_term_of_use)
        )
        // With no activity listener the safe call skips navigation, though the log has already
        // been sent.
        fragment.activityListener?.navigate(action, null)
    }
}
