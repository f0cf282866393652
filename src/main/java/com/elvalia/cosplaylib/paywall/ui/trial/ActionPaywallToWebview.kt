/*
 * Carries the navigation action from the paywall to the web view. It packs a URL and a title into
 * the argument bundle that the Navigation component hands to the destination.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.os.Bundle
import androidx.navigation.NavDirections
import res.Id

class ActionPaywallToWebview(
    val WEBVIEWURL: String,
    val TITLE: String
) : NavDirections {

    override val actionId: Int = Id.action_paywall_to_webview

    /**
     * A fresh Bundle is built on every read, under the keys WEB_VIEW_URL and TITLE, so the
     * receiving side must read those exact keys.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("WEB_VIEW_URL", WEBVIEWURL)
            result.putString("TITLE", TITLE)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rather than using an is check means a subclass instance is never
        // equal to this one.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as ActionPaywallToWebview
        if (WEBVIEWURL != that.WEBVIEWURL) {
            return false
        }
        return if (TITLE != that.TITLE) {
            false
        } else true
    }

    public override fun hashCode(): Int {
        var result = WEBVIEWURL.hashCode()
        result = 31 * result + TITLE.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ActionPaywallToWebview(" +
            "WEBVIEWURL=" + WEBVIEWURL +
            ", TITLE=" + TITLE + ")"
    }
}
