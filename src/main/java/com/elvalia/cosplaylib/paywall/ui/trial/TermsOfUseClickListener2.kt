/*
 * Logs a terms-of-use tap with the paywall's ref, variant and filter. It then asks the fragment's
 * activity listener to navigate with an ActionPaywallToWebviewTricky built from the terms link and
 * title strings.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import app.databinding2.PaywallTrickyFragmentBinding
import res.StringRes

class TermsOfUseClickListener2(
    private val fragment: PaywallTrickyFragment,
    private val binding: PaywallTrickyFragmentBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.termsofuse.preventDoubleClick(1000L)
        fragment.viewModel.let {
            it.cosplayDataSource.logProTerm(
                it.paywallData?.ref,
                it.paywallVariant,
                it.paywallData?.filter
            )
            // If activityListener is null, the tap is still logged but no navigation happens.
            fragment.activityListener?.navigate(
                ActionPaywallToWebview2(
                    fragment.getString(StringRes.commonlib_terms_of_use_link),
                    fragment.getString(StringRes.cosplaylib_term_of_use)
                ),
                null
            )
        }
    }
}
