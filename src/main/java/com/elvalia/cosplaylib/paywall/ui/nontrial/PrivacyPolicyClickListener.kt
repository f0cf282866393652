/*
 * Handles taps on the privacy-policy link in the upgrade dialog. It logs the tap with the
 * paywall's ref, variant and filter, then asks the activity listener to open the policy page in a
 * webview screen.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import app.databinding2.UpgradeQualityDialogBinding
import app.resources.StringRes
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick

class PrivacyPolicyClickListener(
    val fragment: UpgradeQualityDialogFragment,
    val binding: UpgradeQualityDialogBinding
) : View.OnClickListener {
    /**
     * When a view that has click listeners set is clicked this method is called.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        binding.privacyPolicy.debounceClick(1000L)

        // Logging comes before navigation, so every tap is recorded, even one that cannot
        // navigate.
        fragment.viewModel.cosplayDataSource.logProPrivacy(
            ref = fragment.viewModel.paywallData?.ref,
            pawId = fragment.viewModel.paywallVariant,
            filter = fragment.viewModel.paywallData?.filter
        )

        // The URL and title both come from string resources, so each resolves for the current
        // configuration.
        val navigateToWebviewAction = ActionPaywallUpgradeToWebview(
            WEBVIEWURL = fragment.getString(StringRes.commonlib_privacy_policy_link),
            TITLE = fragment.getString(StringRes.cosplaylib_privacy_policy)
        )

        // If activityListener is null, nothing opens, but the tap has already been logged.
        fragment.activityListener?.navigate(navigateToWebviewAction, null)
    }
}
