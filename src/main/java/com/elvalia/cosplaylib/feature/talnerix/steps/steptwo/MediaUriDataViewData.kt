/*
 * A picked gallery item together with the image id its selfie got for the face check.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUriDataViewData(
    val imageId: Int,
    val mediaUriData: MediaUriData,
) : Parcelable
