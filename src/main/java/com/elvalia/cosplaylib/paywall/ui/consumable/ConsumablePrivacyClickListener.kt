/*
 * The flux credit paywall's privacy link (kind 1): logs proPrivacy and opens the privacy policy
 * in the paywall graph's web view.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import cosplaylib.R

class ConsumablePrivacyClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = target as ConsumablePaywallFragment
        v?.disableClickFor(1000L)
        fragment.viewModel.analytics.logProPrivacy(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.source,
            fragment.viewModel.paywallData?.filter
        )
        fragment.activityListener?.navigate(
            ActionPaywallToWebview(
                fragment.getString(R.string.commonlib_privacy_policy_link),
                fragment.getString(R.string.cosplaylib_privacy_policy)
            ),
            null
        )
    }
}
