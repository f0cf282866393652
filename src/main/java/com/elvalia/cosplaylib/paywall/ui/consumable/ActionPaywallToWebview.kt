/*
 * Describes the navigation action from the paywall to the web view screen. It carries a URL and a
 * title as Bundle arguments, with value equality over both fields.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R

class ActionPaywallToWebview(

        val WEBVIEWURL: String,
        val TITLE: String) : NavDirections {

  override val actionId: Int = R.id.action_paywall_to_webview

  /**
   * Builds a fresh Bundle on every read under the keys WEB_VIEW_URL and TITLE. The destination
   * must read the values by exactly these keys.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("WEB_VIEW_URL", this.WEBVIEWURL)
      result.putString("TITLE", this.TITLE)
      return result
    }

  override fun toString(): String =
          "ActionPaywallToWebview(WEBVIEWURL=$WEBVIEWURL, TITLE=$TITLE)"

  /**
   * Combines both fields with the multiplier 31, so directions that are equal under equals also
   * hash equally.
   */
  override fun hashCode(): Int {
    var result = WEBVIEWURL.hashCode()
    result = 31 * result + TITLE.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionPaywallToWebview) return false
    if (this.WEBVIEWURL != other.WEBVIEWURL) return false
    if (this.TITLE != other.TITLE) return false
    return true
  }
}
