/*
 * Describes one navigation step to a web view page as NavDirections. actionId names the navigation
 * action, and arguments carry the URL and title under fixed keys; equality and hashing use the
 * same two fields.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

class WebViewAction(
    val webViewUrl: kotlin.String, val title: kotlin.String
) : androidx.navigation.NavDirections {
    override val actionId: kotlin.Int = cosplayres.Id.action_paywall_upgrade_to_webview

    override val arguments: android.os.Bundle
        get() {
            // A new Bundle is built on every read of arguments, so changes a caller makes to one
            // result never reach later reads.
            val result = android.os.Bundle()
            result.putString("WEB_VIEW_URL", this.webViewUrl)
            result.putString("TITLE", this.title)
            return result
        }

    override fun toString(): kotlin.String =
        "ActionPaywallUpgradeToWebview(WEBVIEWURL=${this.webViewUrl}, TITLE=${this.title})"

    override fun equals(other: kotlin.Any?): kotlin.Boolean = when {
        this === other -> true
        other !is WebViewAction -> false
        webViewUrl != other.webViewUrl -> false
        title != other.title -> false
        else -> true
    }

    override fun hashCode(): kotlin.Int {
        // The hash is 31 times the URL hash plus the title hash. For example, hashes 2 and 5 give
        // 67, which stays consistent with equals comparing the same two fields.
        var result = webViewUrl.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }
}
