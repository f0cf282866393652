/*
 * The before/after animations a template item can ask for by name (its animationType field).
 */
package com.elvalia.homepagetemplatelib.internal.ui.common.animations

enum class BeforeAfterAnimationType(val typeName: String) {
    FADE_IN_FADE_OUT("fade_in_fade_out"),
    SLIDE_HALF_AND_CONTINUE("slide_half_and_continue"),
}
