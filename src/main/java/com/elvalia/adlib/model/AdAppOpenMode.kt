package com.elvalia.adlib.model

/**
 * Whether app-open ads (at the splash) are loaded and shown; value is what the ad config stores.
 */
enum class AdAppOpenMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun valueOf(value: Int): AdAppOpenMode = entries.firstOrNull { it.value == value } ?: ON
    }
}
