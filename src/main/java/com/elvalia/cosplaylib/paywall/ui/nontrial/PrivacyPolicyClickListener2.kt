/*
 * Handles a tap on the privacy policy link of the resubscribe paywall. It calls debounce on the
 * privacyPolicy view, logs a privacy event with the view model's paywall ref, variant and filter,
 * and then navigates to a WebViewAction through the fragment's activityListener.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import cosplayres.StringRes
import app.databinding2.PaywallAltBinding

class PrivacyPolicyClickListener2(
    val fragment: PaywallDialogResubscribeFragment,
    val binding: PaywallAltBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.privacyPolicy.debounce(delay = 1000L)

        fragment.viewModel.cosplayDataSource.logProPrivacy(
            ref = fragment.viewModel.paywallData?.ref,
            pawId = fragment.viewModel.paywallVariant,
            filter = fragment.viewModel.paywallData?.filter
        )

        // Both strings are resolved through the fragment, so the fragment must be attached to a
        // context when the tap arrives.
        val webViewAction = WebViewAction(
            webViewUrl = fragment.getString(StringRes.commonlib_privacy_policy_link),
            title = fragment.getString(StringRes.cosplaylib_privacy_policy)
        )

        // If activityListener is null, the navigation is skipped, but the event has already been
        // logged by then.
        fragment.activityListener?.navigate(webViewAction, null)
    }
}
