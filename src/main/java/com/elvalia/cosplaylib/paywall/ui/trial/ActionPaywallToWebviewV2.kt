/*
 * Describes a navigation direction that carries a URL and a page title as string arguments to the
 * web view destination.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.os.Bundle
import androidx.navigation.NavDirections
import res.Id

class ActionPaywallToWebviewV2(
    val WEBVIEWURL: String,
    val TITLE: String
) : NavDirections {
    /**
     * It shares Id.action_paywall_to_webview, so it takes the same navigation graph action as the
     * non-V2 class.
     */
    override val actionId: Int = Id.action_paywall_to_webview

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
        // Equality needs the exact same class plus equal WEBVIEWURL and TITLE. The hash combines
        // both values with the factor 31, so equal objects always hash alike.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as ActionPaywallToWebviewV2
        if (WEBVIEWURL != that.WEBVIEWURL) {
            return false
        }
        return if (TITLE != that.TITLE) {
            false
        } else {
            true
        }
    }

    public override fun hashCode(): Int {
        var result = WEBVIEWURL.hashCode()
        result = 31 * result + TITLE.hashCode()
        return result
    }

    public override fun toString(): String =
        "ActionPaywallToWebview(" +
            "WEBVIEWURL=" +
            WEBVIEWURL +
            ", TITLE=" +
            TITLE +
            ")"
}
