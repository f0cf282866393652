/*
 * Logs a privacy-policy tap with the paywall's ref, variant and filter. It then asks the
 * fragment's activity listener to navigate with an ActionPaywallToWebviewTricky built from the
 * privacy policy link and title strings.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import app.databinding2.PaywallTrickyFragmentBinding
import res.StringRes

class PrivacyPolicyClickListener2(
    private val fragment: PaywallTrickyFragment,
    private val binding: PaywallTrickyFragmentBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // preventDoubleClick runs before logging and navigation, so it is applied even when
        // activityListener is null and navigation is skipped.
        binding.privacyPolicy.preventDoubleClick(1000L)
        fragment.viewModel.let {
            it.cosplayDataSource.logProPrivacy(
                it.paywallData?.ref,
                it.paywallVariant,
                it.paywallData?.filter
            )
            fragment.activityListener?.navigate(
                ActionPaywallToWebview2(
                    fragment.getString(StringRes.commonlib_privacy_policy_link),
                    fragment.getString(StringRes.cosplaylib_privacy_policy)
                ),
                null
            )
        }
    }
}
