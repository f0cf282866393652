/*
 * Describes the navigation action from the paywall to a web view, carrying a URL and a title as
 * arguments. Equality, hashing and the text form all use both fields, so two actions with equal
 * values are treated as the same.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.Id

class PaywallUpgradeToWebviewAction(
    val webViewUrl: String, val title: String
) : NavDirections {

    override val arguments: Bundle get() {

        // A new bundle is built on each call, so callers never share argument state.
        val bundle = Bundle()

        run {
            // The destination looks up these string keys, so renaming a key breaks that lookup.
            bundle.putString("WEB_VIEW_URL", this.webViewUrl)
        }

        run {
            bundle.putString("TITLE", this.title)
        }

        return bundle

    }

    override val actionId: Int get() {
        // This resource id selects which action in the navigation graph runs.
        return Id.action_paywall_upgrade_to_webview
    }

    override fun toString(): String {
        return "ActionPaywallUpgradeToWebview(" + "WEBVIEWURL=" + this.webViewUrl + ", " + "TITLE=" + this.title + ")"
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // Comparing runtime classes means an object of any other class is never equal.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as PaywallUpgradeToWebviewAction

        if (this.webViewUrl != that.webViewUrl) return false

        if (this.title != that.title) return false

        return true

    }

    override fun hashCode(): Int {
        // Both fields are mixed with the factor 31, which keeps the hash consistent with equals.
        var result = webViewUrl.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

}
