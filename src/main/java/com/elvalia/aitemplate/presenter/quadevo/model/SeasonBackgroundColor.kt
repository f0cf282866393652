/*
 * Maps each of twelve seasonal color-analysis types to a lowercase key, a capitalized title and a
 * pair of parsed color ints, and fromRawValue resolves a type from its key.
 */
package com.elvalia.aitemplate.presenter.quadevo.model

import android.graphics.Color

/**
 * Each hex string is parsed by Color.parseColor when the enum class initializes, so colors holds
 * opaque ARGB ints, e.g. "#005E72" becomes 0xFF005E72, and a malformed string would throw at that
 * point rather than when it is used.
 */
enum class SeasonBackgroundColor(val rawValue: String, val title: String, val colors: List<Int>) {
    TRUE_WINTER(
        rawValue = "true_winter",
        title = "True Winter",
        listOf(
            Color.parseColor("#005E72"),
            Color.parseColor("#014785")
        )
    ),
    /**
     * The second color repeats TRUE_WINTER's first, #005E72, so colors are not unique across
     * entries.
     */
    DEEP_WINTER(
        rawValue = "deep_winter",
        title = "Deep Winter",
        listOf(
            Color.parseColor("#342487"),
            Color.parseColor("#005E72")
        )
    ),
    BRIGHT_WINTER(
        rawValue = "bright_winter",
        title = "Bright Winter",
        listOf(
            Color.parseColor("#C70679"),
            Color.parseColor("#E8324B")
        )
    ),
    TRUE_SPRING(
        rawValue = "true_spring",
        title = "True Spring",
        listOf(
            Color.parseColor("#E8324B"),
            Color.parseColor("#FE5474")
        )
    ),
    LIGHT_SPRING(
        rawValue = "light_spring",
        title = "Light Spring",
        listOf(
            Color.parseColor("#FADD6D"),
            Color.parseColor("#63B7C6")
        )
    ),
    WARM_SPRING(
        rawValue = "warm_spring",
        title = "Warm Spring",
        listOf(
            Color.parseColor("#FFB713"),
            Color.parseColor("#EED96F")
        )
    ),
    TRUE_SUMMER(
        rawValue = "true_summer",
        title = "True Summer",
        listOf(
            Color.parseColor("#FB7CCC"),
            Color.parseColor("#ECAEA1")
        )
    ),
    COOL_SUMMER(
        rawValue = "cool_summer",
        title = "Cool Summer",
        listOf(
            Color.parseColor("#6F84E2"),
            Color.parseColor("#D56AFD")
        )
    ),
    LIGHT_SUMMER(
        rawValue = "light_summer",
        title = "Light Summer",
        listOf(
            Color.parseColor("#83CAE0"),
            Color.parseColor("#208BAD")
        )
    ),
    DEEP_AUTUMN(
        rawValue = "deep_autumn",
        title = "Deep Autumn",
        listOf(
            Color.parseColor("#6E1768"),
            Color.parseColor("#2E2B72")
        )
    ),
    TRUE_AUTUMN(
        rawValue = "true_autumn",
        title = "True Autumn",
        listOf(
            Color.parseColor("#983A06"),
            Color.parseColor("#36450E")
        )
    ),
    /**
     * Shares #983A06 with TRUE_AUTUMN, so a color alone does not identify an entry.
     */
    WARM_AUTUMN(
        rawValue = "warm_autumn",
        title = "Warm Autumn",
        listOf(
            Color.parseColor("#983A06"),
            Color.parseColor("#D6AF09")
        )
    );


    companion object {
        /**
         * Scans values() in declaration order and compares the key exactly and case-sensitively:
         * "warm_autumn" returns WARM_AUTUMN, while "Warm Autumn", an unknown key or an empty key
         * returns null, and titles are never matched.
         */
        fun fromRawValue(rawValue: String): SeasonBackgroundColor? {
            return values().find { it.rawValue == rawValue }
        }
    }
}
