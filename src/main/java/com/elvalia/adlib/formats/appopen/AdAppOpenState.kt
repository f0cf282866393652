/*
 * Load states of the app-open ad. Only Loaded carries an ad, together with the load time used for
 * the four-hour freshness check.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.appopen.AppOpenAd

internal sealed class AdAppOpenState {
    data class LoadingState(val timeInMillis: Long) : AdAppOpenState()
    data class LoadedState(val loadedTime: Long, val appOpenAd: AppOpenAd) : AdAppOpenState()
    object IdleState : AdAppOpenState()
    object FailedState : AdAppOpenState()
    object BlockedState : AdAppOpenState()
    object DisabledState : AdAppOpenState()
}
