/*
 * Opens the terms of use page from the compact paywall. It calls debounce on termsofuse, logs a
 * terms event with the view model's ref, variant and filter, and navigates with a
 * PaywallUpgradeToWebviewActionArgs built from string resources.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import cosplayres.StringRes
import app.databinding2.PaywallCompactBinding

class TermsOfUseClickListener3(
    val fragment: PaywallDialogResubscribeYearlyFragment,
    val binding: PaywallCompactBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.termsofuse.debounce(delay = 1000L)

        fragment.viewModel.cosplayDataSource.logProTerm(
            ref = fragment.viewModel.paywallData?.ref,
            pawId = fragment.viewModel.paywallVariant,
            filter = fragment.viewModel.paywallData?.filter
        )

        val webViewAction = PaywallUpgradeToWebviewAction(
            webViewUrl = fragment.getString(StringRes.commonlib_terms_of_use_link),
            title = fragment.getString(StringRes.cosplaylib_term_of_use)
        )

        // If activityListener is null, no navigation happens, although the terms event has already
        // been logged.
        fragment.activityListener?.navigate(webViewAction, null)
    }
}
