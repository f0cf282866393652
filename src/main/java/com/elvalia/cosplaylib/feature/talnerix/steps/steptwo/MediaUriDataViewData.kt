/*
 * A picked gallery item together with the image id its selfie got for the face check.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.gallerylib.ui.common.data.MediaUriData

data class MediaUriDataViewData(
    val imageId: Int,
    val mediaUriData: MediaUriData,
)
