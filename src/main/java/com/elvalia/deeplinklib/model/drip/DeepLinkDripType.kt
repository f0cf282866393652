/*
 * The drip editor tab a drip deep link opens (its tab parameter).
 */
package com.elvalia.deeplinklib.model.drip

enum class DeepLinkDripType(val dripTypeName: String) {
    OVERLAY("overlay"),
}
