/*
 * The flux credit paywall's second offer: a tap turns its switch on, which selects the high-price
 * credit pack (ConsumablePaywallSwitchListener moves the highlight). The fragment passes kind 1;
 * the first offer's twin is WebViewBackClickListener kind 0.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.view.View
import app.databinding2.ConsumablePaywallBinding

class SecondOfferClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as ConsumablePaywallBinding).checkBox.setChecked(true)
    }
}
