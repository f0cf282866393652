/*
 * The flux credit paywall's second offer: a tap turns its switch on, which selects the high-price
 * credit pack (ConsumablePaywallSwitchListener moves the highlight). Kind 1 is the only kind the
 * app uses; the first offer's twin is WebViewBackClickListener kind 0.
 */
package com.applovin.impl.mediation.debugger.ui.testmode

import android.view.View
import app.databinding2.ConsumablePaywallBinding

class b_2(@JvmField val a: Any, @JvmField val b: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (a as ConsumablePaywallBinding).checkBox.setChecked(true)
    }
}
