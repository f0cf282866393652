/*
 * Navigation action from the paywall to the web view, carrying the URL and title under the keys
 * WEB_VIEW_URL and TITLE. The arguments getter builds a new Bundle on every read.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import androidx.navigation.NavDirections
import cosplaylib.R

data class ActionPaywallToWebview(
    val WEBVIEWURL: String,
    val TITLE: String,
) : NavDirections {
    override val actionId: Int = R.id.action_paywall_to_webview

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("WEB_VIEW_URL", WEBVIEWURL)
            putString("TITLE", TITLE)
        }
}
