/*
 * Holds one image's URL, size and display flags; @Parcelize generates Parcelable code for Bundles.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val url: String,
    val width: Int,
    val height: Int,
    var showWatermark: Boolean,
    val isBackGroundExist: Boolean
) :
    Parcelable
