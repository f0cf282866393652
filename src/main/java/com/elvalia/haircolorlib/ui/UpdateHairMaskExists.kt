/*
 * Marks the photo as having a hair mask only when the segmentation bitmap is present and not
 * recycled.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

internal fun HairColorLibFragmentViewModel.updateHairMaskExists(photo: SoldeLia): SoldeLia {
    val mask = segmentationManager.bitmap

    return photo.copy(
        hairMaskExists = (mask != null && !mask.isRecycled)
    )
}
