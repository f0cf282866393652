/*
 * Handles a tap on the privacy-policy text. It calls debounceClick on that view and logs the tap
 * with the paywall's ref, variant and filter. It then asks the fragment's activity listener to
 * open a web view for the policy link.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import cosplaylib.R
import app.databinding2.PaywallDialogStepsBinding

class PrivacyPolicyClickListener(
    private val fragment: PaywallDialogStepsFragment,
    private val binding: PaywallDialogStepsBinding
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        binding.privacyPolicy.debounceClick(time = 1000)
        fragment.viewModel.cosplayDataSource.logProPrivacy(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter
        )

        // The link and the title both come from string resources, so the web view shows whatever
        // those resources hold for the current configuration.
        val url = fragment.getString(R.string.commonlib_privacy_policy_link)
        val title = fragment.getString(R.string.cosplaylib_privacy_policy)

        val action = ActionPaywallToWebview(url, title)
        fragment.activityListener?.navigate(action, null)
    }
}
