/*
 * Models the outcome of one detection request: either a success holding the ML Kit faces and their
 * count, or an error holding its Throwable. Both keep the originating request, so a caller can
 * tell which input produced them. Equality, hashing and text output are written by hand in
 * data-class style.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.face.Face

/**
 * Represents the response for the detection request.
 */
sealed class AiTemplateLibFaceDetectionResult {

    /**
     * Constructed when face detection is successful.
     *
     * @param faceDetectionRequest Face detection request that is provided for detection.
     * @param faceCount Detected face count.
     * @param faceList Detected face list.
     */
    class DetectionSuccess(
        val faceDetectionRequest: AiTemplateLibFaceDetectionRequest,
        val faceCount: Int,
        val faceList: List<Face>
    ) : AiTemplateLibFaceDetectionResult() {

        /**
         * Two successes are equal only when request, count and face list all match; the request
         * compares through its own data-class equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetectionSuccess) return false

            if (faceDetectionRequest != other.faceDetectionRequest) return false
            if (faceCount != other.faceCount) return false
            if (faceList != other.faceList) return false

            return true
        }

        /**
         * Combines the same three fields with the usual multiplier of 31, so equal successes hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = faceDetectionRequest.hashCode()
            result = 31 * result + faceCount.hashCode()
            result = 31 * result + faceList.hashCode()
            return result
        }

        /**
         * Prints with a Success prefix rather than the class name.
         */
        override fun toString(): String {
            return "Success(faceDetectionRequest=$faceDetectionRequest, faceCount=$faceCount, faceList=$faceList)"
        }
    }

    /**
     * Constructed when there is an error in detection.
     *
     * @param faceDetectionRequest Face detection request that is provided for detection.
     * @param error Given error.
     */
    class DetectionError(
        val faceDetectionRequest: AiTemplateLibFaceDetectionRequest,
        val error: Throwable
    ) : AiTemplateLibFaceDetectionResult() {

        /**
         * Errors are equal when request and Throwable match; Throwable equality is by reference
         * unless a subclass overrides it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetectionError) return false

            if (faceDetectionRequest != other.faceDetectionRequest) return false
            if (error != other.error) return false

            return true
        }

        /**
         * Mixes the same two fields as equals, so equal errors share a hash.
         */
        override fun hashCode(): Int {
            var result = faceDetectionRequest.hashCode()
            result = 31 * result + error.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(faceDetectionRequest=$faceDetectionRequest, error=$error)"
        }
    }
}
