package com.elvalia.adlib.model

/**
 * Whether banner ads are loaded and shown; value is what the ad config stores.
 */
enum class AdBannerMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun valueOf(value: Int): AdBannerMode = entries.firstOrNull { it.value == value } ?: ON
    }
}
