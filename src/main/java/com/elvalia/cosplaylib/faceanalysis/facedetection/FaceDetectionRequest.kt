package com.elvalia.cosplaylib.faceanalysis.facedetection

import com.elvalia.cosplaylib.common.data.SelectedPicture

/**
 * Request parameters for face detection operations
 *
 * Encapsulates the input data required for face detection analysis,
 * containing the media item to be processed
 */
data class FaceDetectionRequest(
    val mediaItem: SelectedPicture
)
