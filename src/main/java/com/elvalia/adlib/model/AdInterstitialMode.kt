package com.elvalia.adlib.model

/**
 * Whether interstitial ads are loaded and shown; value is what the ad config stores.
 */
enum class AdInterstitialMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun valueOf(value: Int): AdInterstitialMode = entries.firstOrNull { it.value == value } ?: ON
    }
}
