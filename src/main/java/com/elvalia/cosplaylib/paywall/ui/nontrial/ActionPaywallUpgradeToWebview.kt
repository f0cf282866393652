/*
 * Navigation action to the web view destination; its arguments build a fresh Bundle on each read,
 * under keys the destination must read back.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.R

data class ActionPaywallUpgradeToWebview(
    val WEBVIEWURL: String,
    val TITLE: String
) : NavDirections {
    override val actionId: Int = R.id.action_paywall_upgrade_to_webview

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("WEB_VIEW_URL", WEBVIEWURL)
            putString("TITLE", TITLE)
        }
}
