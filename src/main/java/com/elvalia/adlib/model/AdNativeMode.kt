package com.elvalia.adlib.model

/**
 * Whether native ads are loaded and shown; value is what the ad config stores.
 */
enum class AdNativeMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun valueOf(value: Int): AdNativeMode = entries.firstOrNull { it.value == value } ?: ON
    }
}
