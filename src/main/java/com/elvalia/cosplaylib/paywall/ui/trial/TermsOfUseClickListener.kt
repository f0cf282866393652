/*
 * Handles taps on the terms of use link. It logs the event with the paywall's ref, screen name and
 * filter, then asks the activity listener to open the terms page in a web view.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import app.databinding2.PaywallDialogBinding
import resources.CommonlibStrings

class TermsOfUseClickListener(
    val fragment: PaywallDialogFragment,
    val binding: PaywallDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The guard is set before logging and navigation, so it applies even when activityListener
        // is null.
        binding.termsofuse.disableClickFor(1000L)
        fragment.viewModel.elmeLixLogger.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.screenName,
            fragment.viewModel.paywallData?.filter,
        )
        fragment.activityListener?.navigate(
            ActionPaywallToWebview(
                WEBVIEWURL = fragment.getString(CommonlibStrings.commonlib_terms_of_use_link),
                TITLE = fragment.getString(CommonlibStrings.cosplaylib_term_of_use)
            ),
            null
        )
    }
}
