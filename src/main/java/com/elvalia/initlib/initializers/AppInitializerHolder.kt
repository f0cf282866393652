/*
 * Builds EventBoxProviderFactory and PaywallDependencyProvider from the app context on first
 * access, then returns the same instance on every later read.
 */
package com.elvalia.initlib.initializers

import android.content.Context
import com.elvalia.cosplaylib.paywall.ui.nontrial.PaywallDependencyProvider

internal class AppInitializerHolder(@JvmField val appContext: Context) {
    val context get() = appContext
    val eventBoxProviderFactory by lazy {
        EventBoxProviderFactory(this)
    }
    val paywallDependencyProvider by lazy {
        PaywallDependencyProvider(this, 1)
    }
}
