/*
 * Handles taps on the terms-of-use link in the upgrade dialog. It logs the tap with the paywall's
 * ref, variant and filter, then asks the activity listener to open the terms page in a webview
 * screen.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import app.databinding2.UpgradeQualityDialogBinding
import app.resources.StringRes
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick

class TermsOfUseClickListener(
    val fragment: UpgradeQualityDialogFragment,
    val binding: UpgradeQualityDialogBinding
) : View.OnClickListener {
    /**
     * When a view that has click listeners set is clicked this method is called.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // debounceClick is applied with a 1000 ms window on every tap, before logging or
        // navigation.
        binding.termsofuse.debounceClick(1000L)

        fragment.viewModel.cosplayDataSource.logProTerm(
            ref = fragment.viewModel.paywallData?.ref,
            pawId = fragment.viewModel.paywallVariant,
            filter = fragment.viewModel.paywallData?.filter
        )

        val navigateToWebviewAction = ActionPaywallUpgradeToWebview(
            WEBVIEWURL = fragment.getString(StringRes.commonlib_terms_of_use_link),
            TITLE = fragment.getString(StringRes.cosplaylib_term_of_use)
        )

        // If activityListener is null, the tap is still logged, but no navigation happens.
        fragment.activityListener?.navigate(navigateToWebviewAction, null)
    }
}
