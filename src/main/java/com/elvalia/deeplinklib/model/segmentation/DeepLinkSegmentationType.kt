/*
 * The segmentation tab a segmentation deep link opens (its tab parameter, as in DeepLinks).
 */
package com.elvalia.deeplinklib.model.segmentation

enum class DeepLinkSegmentationType(val segmentationTypeName: String) {
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion"),
}
