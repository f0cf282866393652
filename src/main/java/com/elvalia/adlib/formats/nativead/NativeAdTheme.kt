/*
 * The look a native ad is drawn in: dark or light card and texts.
 */
package com.elvalia.adlib.formats.nativead

enum class NativeAdTheme {
    Dark,
    Light,
}
