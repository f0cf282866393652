/*
 * Navigation directions to the web view destination, carrying the page URL and title as string
 * arguments under the WEB_VIEW_URL and TITLE keys.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

data class ActionPaywallToWebview2(
    val webViewUrl: String,
    val title: String,
) : NavDirections {

    override val actionId: Int = R.id.action_paywall_to_webview

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("WEB_VIEW_URL", webViewUrl)
            putString("TITLE", title)
        }

    override fun toString(): String = "ActionPaywallToWebview(WEBVIEWURL=$webViewUrl, TITLE=$title)"
}
