/*
 * The hidden paywall's "go to the store" button, shown when the store could not load the
 * products: opens the app's page in the store app.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View
import helpers.CosplayContextHelper

internal class PlayStoreClickListener(
    private val paywallFragment: HiddenPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        paywallFragment.context?.let(CosplayContextHelper::open)
    }
}
