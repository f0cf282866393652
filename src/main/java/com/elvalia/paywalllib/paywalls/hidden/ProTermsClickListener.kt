/*
 * Click listener that opens the pro terms from the fragment's context and logs a "proTerm" event.
 * If there is no context, only the event is sent.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View
import app.rating.LinkOpener

internal class ProTermsClickListener(
    private val fragment: HiddenPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.context?.let(LinkOpener::openTerms)
        fragment.viewModel.sendEvent("proTerm")
    }
}
