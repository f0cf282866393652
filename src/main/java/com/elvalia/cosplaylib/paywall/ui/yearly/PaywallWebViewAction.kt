/*
 * Navigation directions that send a url and a title to the paywall-to-webview action, the same as
 * PaywallWebViewNavAction.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

data class PaywallWebViewAction(val webViewUrl: String, val title: String) : NavDirections {
    override val actionId = R.id.action_paywall_upgrade_to_webview
    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle are not kept.
     */
    override val arguments get() = Bundle().apply {
        putString("WEB_VIEW_URL", webViewUrl); putString("TITLE", title)
    }

    override fun toString() = "ActionPaywallUpgradeToWebview(WEBVIEWURL=$webViewUrl, TITLE=$title)"
}
