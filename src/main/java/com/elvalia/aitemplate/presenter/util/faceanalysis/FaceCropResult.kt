/*
 * Models a crop as one of four states: idle, loading, failure or success. Only success carries
 * data, namely the face count, the original and extended face boxes, the final crop box and the
 * saved file path. The analyzer's crop method produces only failure or success.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.RectF

/**
 * Defines model for the result of the crop
 */
sealed class FaceCropResult {
    /**
     * Object that indicates initial idle state of crop process
     */
    object CropIdle : FaceCropResult()

    /**
     * Object that indicates a crop is processing
     */
    object CropLoading : FaceCropResult()

    /**
     * The object that indicates crop process is failed
     */
    object CropFailure : FaceCropResult()

    /**
     * Model that indicates the result of the crop when success
     *
     * @param numOfFaces Number of faces that is cropped
     * @param originalFaceRectList Original rect list of faces
     * @param modifiedFaceSquareList Modified rect list of faces which is extended
     * @param unionFaceSquare The square that completely covers all collection of faces
     * @param savedBitmapFile Saved bitmap file name
     */
    class CropSuccess(
        val numOfFaces: Int,
        originalFaceRectList: ArrayList<RectF>,
        val modifiedFaceSquareList: List<RectF>,
        val unionFaceSquare: RectF,
        val savedBitmapFile: String
    ) : FaceCropResult() {
        /**
         * The constructor accepts an ArrayList, but the property exposes it as a read-only List
         * holding the same instance; the list is not copied.
         */
        val originalFaceRectList: List<RectF> = originalFaceRectList

        /**
         * Compares every field. RectF equality is by coordinates, so two successes with identical
         * boxes, count and path are equal even when built by separate calls.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CropSuccess) return false

            if (numOfFaces != other.numOfFaces) return false
            if (originalFaceRectList != other.originalFaceRectList) return false
            if (modifiedFaceSquareList != other.modifiedFaceSquareList) return false
            if (unionFaceSquare != other.unionFaceSquare) return false
            if (savedBitmapFile != other.savedBitmapFile) return false

            return true
        }

        /**
         * Hashes the same five fields in the same order as equals, keeping the two consistent.
         */
        override fun hashCode(): Int {
            var result = numOfFaces.hashCode()
            result = 31 * result + originalFaceRectList.hashCode()
            result = 31 * result + modifiedFaceSquareList.hashCode()
            result = 31 * result + unionFaceSquare.hashCode()
            result = 31 * result + savedBitmapFile.hashCode()
            return result
        }

        /**
         * Prints with a Success prefix rather than the class name CropSuccess.
         */
        override fun toString(): String {
            return "Success(numOfFaces=$numOfFaces, " +
                "originalFaceRectList=$originalFaceRectList, " +
                "modifiedFaceSquareList=$modifiedFaceSquareList, " +
                "unionFaceSquare=$unionFaceSquare, " +
                "savedBitmapFile=$savedBitmapFile)"
        }
    }
}
