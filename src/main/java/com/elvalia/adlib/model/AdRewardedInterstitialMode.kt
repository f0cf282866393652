package com.elvalia.adlib.model

/**
 * Whether rewarded interstitial ads are loaded and shown; value is what the ad config stores.
 */
enum class AdRewardedInterstitialMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun valueOf(value: Int): AdRewardedInterstitialMode = entries.firstOrNull { it.value == value } ?: ON
    }
}
