/*
 * Opens the privacy policy only while the fragment has a context, but tracks the "proPrivacy"
 * event on every click.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import app.rating.LinkOpener

/**
 * Click listener that opens the privacy policy and tracks the click.
 *
 * @param fragment Fragment instance that holds the view.
 */
class TrickyPaywallPrivacyClickListener(
    private val fragment: TrickyPaywallFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.context?.let { LinkOpener.openPrivacy(it) }
        fragment.viewModel.trackEvent("proPrivacy")
    }
}
