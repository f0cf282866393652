/*
 * The tricky paywall's restore action: idle, running, or done with whether the user turned out pro.
 */
package com.elvalia.paywalllib.paywalls.tricky

sealed class TrickyState {
    object Idle : TrickyState()
    object Loading : TrickyState()
    data class Restored(val isUserPro: Boolean) : TrickyState()
}

/**
 * The tricky paywall's result listener under the name the app registers it by.
 */
typealias TrickyResultListenerAdapter = TrickyPaywallFileCleanupListener
