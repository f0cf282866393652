/*
 * Describes the navigation to the web view destination: the action id, plus a Bundle built fresh
 * on every read of arguments that holds the URL under WEB_VIEW_URL and the title under TITLE.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

data class ActionYearlyPaywallToWebview(
    val WEBVIEWURL: String,

    val TITLE: String
) : NavDirections {
    override val actionId: Int = R.id.action_yearly_paywall_to_webview

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("WEB_VIEW_URL", this.WEBVIEWURL)
            result.putString("TITLE", this.TITLE)
            return result
        }
}
