/*
 * Carries a web view url and a title to the paywall-to-webview action, packing them into a fresh
 * Bundle under "WEB_VIEW_URL" and "TITLE" each time arguments is read.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

data class PaywallWebViewNavAction(val webViewUrl: String, val title: String) : NavDirections {
    override val actionId =
        R.id.action_paywall_upgrade_to_webview

    override val arguments get() = Bundle().apply {
        putString("WEB_VIEW_URL", webViewUrl)
        putString("TITLE", title)
    }

    override fun toString() = "ActionPaywallUpgradeToWebview(WEBVIEWURL=$webViewUrl, TITLE=$title)"
}
