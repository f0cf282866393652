/*
 * One picked media item: its content uri and an extra value (a video's duration, else null).
 */
package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUriData(
    val uri: Uri,
    val extra: Long? = null
) : Parcelable
