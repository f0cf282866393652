/*
 * Handles taps on the privacy policy link in the same order as the terms listener: click guard,
 * event log, then a web view navigation built from the policy link and title strings.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import app.databinding2.PaywallDialogBinding
import resources.CommonlibStrings

class PrivacyPolicyClickListener(
    val fragment: PaywallDialogFragment,
    val binding: PaywallDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.privacyPolicy.disableClickFor(1000L)

        fragment.viewModel.elmeLixLogger.logProPrivacy(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.screenName,
            fragment.viewModel.paywallData?.filter,
        )
        // With no activity listener attached, the event is still logged but nothing opens.
        fragment.activityListener?.navigate(
            ActionPaywallToWebview(
                WEBVIEWURL = fragment.getString(CommonlibStrings.commonlib_privacy_policy_link),
                TITLE = fragment.getString(CommonlibStrings.cosplaylib_privacy_policy)
            ),
            null
        )
    }
}
