/*
 * The flux credit paywall's terms link (kind 1): logs proTerm and opens the terms of use in the
 * paywall graph's web view.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import cosplaylib.R

class ConsumableTermsClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = target as ConsumablePaywallFragment
        v?.disableClickFor(1000L)
        fragment.viewModel.analytics.logProTerm(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.source,
            fragment.viewModel.paywallData?.filter
        )
        fragment.activityListener?.navigate(
            ActionPaywallToWebview(
                fragment.getString(R.string.commonlib_terms_of_use_link),
                fragment.getString(R.string.cosplaylib_term_of_use)
            ),
            null
        )
    }
}
