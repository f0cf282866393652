/*
 * Logs a privacy-policy event, then has the upgrade dialog's activity listener navigate to a web
 * view showing the privacy policy link with its resource title.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.R
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor

/**
 * Opens the privacy policy page in a web view.
 */
class PrivacyPolicyClickListener(private val fragment: PaywallUpgradeDialogFragment, private val binding: PaywallUpgradeDialogBinding) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is throttled for one second before anything else, so a repeated tap in that
        // window is blocked even when a later step throws.
        binding.privacyPolicy.disableClickFor(1000L)
        fragment.viewModel.cosplayDataSource.logProPrivacy(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter,
        )
        val action = PaywallWebViewAction(
            webViewUrl = fragment.getString(R.string.commonlib_privacy_policy_link),
            title = fragment.getString(R.string.cosplaylib_privacy_policy),
        )
        // If activityListener is null, the event is still logged but no screen opens; otherwise
        // data is always passed as null.
        fragment.activityListener?.navigate(
            action,
            null,
        )
    }
}
