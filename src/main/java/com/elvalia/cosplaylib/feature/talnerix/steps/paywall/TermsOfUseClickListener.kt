/*
 * Handles a tap on the terms-of-use text. It calls debounceClick on that view and logs the tap
 * with the paywall's ref, variant and filter. It then asks the fragment's activity listener to
 * open a web view with the terms link and title.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import cosplaylib.R
import app.databinding2.PaywallDialogStepsBinding

class TermsOfUseClickListener(
    private val fragment: PaywallDialogStepsFragment,
    private val binding: PaywallDialogStepsBinding
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        binding.termsofuse.debounceClick(time = 1000)
        fragment.viewModel.cosplayDataSource.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter
        )

        val url = fragment.getString(R.string.commonlib_terms_of_use_link)
        val title = fragment.getString(R.string.cosplaylib_term_of_use)

        val action = ActionPaywallToWebview(url, title)
        // With a null activityListener, the safe call skips navigation, so the tap is only logged.
        fragment.activityListener?.navigate(action, null)
    }
}
