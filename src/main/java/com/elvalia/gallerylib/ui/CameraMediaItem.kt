/*
 * A photo the camera wrote to the gallery's prepared file uri.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri

class CameraMediaItem(val uri: Uri) {
    companion object {
        /** Null when the camera handed back a uri that names no file. */
        fun fromCameraFileUri(uri: Uri): CameraMediaItem? = uri.path?.let { CameraMediaItem(uri) }
    }
}
