/*
 * Holds the media Uri to analyse, plus optional size values.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.net.Uri

data class FaceDetectionMLKitDataSourceRequest(
    val mediaUri: Uri,
    val photoSize: Int = 300,
    val imageWidth: Int = -1
)
