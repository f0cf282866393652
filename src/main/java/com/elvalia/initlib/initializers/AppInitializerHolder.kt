/*
 * Builds EventBoxProviderFactory and PaywallDependencyProvider from the app context on first
 * access, then returns the same instance on every later read.
 */
package com.elvalia.initlib.initializers

import android.content.Context
import com.elvalia.cosplaylib.paywall.ui.nontrial.PaywallDependencyProvider

internal class AppInitializerHolder(private val appContext: Context) {
    val eventBoxProviderFactory by lazy {
        EventBoxProviderFactory(appContext = appContext)
    }
    val paywallDependencyProvider by lazy {
        PaywallDependencyProvider(appContext = appContext)
    }
}
