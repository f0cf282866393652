/*
 * Finds the largest detected face in a bitmap and grows its box to the requested aspect ratio. It
 * can shift the box, then pins it inside the image before cropping, rescaling and saving the
 * result as a JPEG. provideLargestFaceCrop drives the whole path on the Default dispatcher,
 * calling extendRect for the shape and createImageFilePath for storage. The only shared state is
 * the detection data source, created once per analyzer. A failed detection or a zero face count
 * yields CropFailure.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.scale
import app.resources.StringRes
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class AiTemplateLibFaceAnalyzer {

    private val dataSource = AiTemplateLibFaceDetectionDataSource()

    /**
     * Writes the bitmap as a JPEG into internal storage under StringRes.directory and returns the
     * saved path, falling back to an empty string when the saver returns null.
     */
    suspend fun createImageFilePath(context: Context, bitmap: Bitmap): String {
        val internalBitmapSaveRequest = InternalBitmapSaveRequest(
            bitmap,
            FileExtension.JPEG,
            StringRes.directory
        )
        return InternalBitmapSaver(context.applicationContext)
            .saveBitmap(internalBitmapSaveRequest)
            ?: ""
    }

    /**
     * Runs on Dispatchers.Default, so detection, cropping and scaling stay off the caller's
     * thread. The result carries the face count, the untouched face box, the final crop box and
     * the saved file path.
     */
    suspend fun provideLargestFaceCrop(
        context: Context,
        bitmap: Bitmap,
        shouldModify: Boolean,
        resultBitmapAspectRatio: ResultBitmapConfig
    ): FaceCropResult {

        return withContext(Dispatchers.Default) {

            //detect faces on the image
            val aiTemplateLibFaceDetectionRequest = AiTemplateLibFaceDetectionRequest(bitmap, 0.15f)
            val aiTemplateLibFaceDetectionResult =
                dataSource.detectFace(aiTemplateLibFaceDetectionRequest)

            //if the detection did not succeed, return failure
            if (aiTemplateLibFaceDetectionResult !is AiTemplateLibFaceDetectionResult.DetectionSuccess) {
                return@withContext FaceCropResult.CropFailure
            }

            // The detected count is used only when the request still carries a bitmap; otherwise
            // it is treated as zero and the call fails just below.
            val faceCount = aiTemplateLibFaceDetectionResult.faceDetectionRequest.bitmap?.let {
                aiTemplateLibFaceDetectionResult.faceCount
            } ?: 0

            val faceList = aiTemplateLibFaceDetectionResult.faceList

            //if there are no faces in the image, return failure
            if (faceCount <= 0) return@withContext FaceCropResult.CropFailure

            //find the largest face rectangle in the image
            var largestFaceRect: RectF? = null
            // Keeps the face with the largest bounding-box area; on ties the earlier face wins
            // because the comparison is strict.
            faceList.forEach { face ->
                val bounds: Rect = face.boundingBox

                val currentSize = bounds.width() * bounds.height()
                val largestSize = largestFaceRect?.width()
                    ?.times(largestFaceRect?.height() ?: 0f) ?: 0f

                if (currentSize > largestSize) {
                    largestFaceRect = RectF(bounds)
                }
            }

            //copy largest face rectangle
            val originalLargestFaceRect = RectF(largestFaceRect)

            //extend largest face rectangle with ResultBitmapAspectRatio
            val squareRect = extendRect(largestFaceRect!!, resultBitmapAspectRatio)

            //modify square rectangle with offsets
            if (shouldModify) {
                val offsetX = squareRect.width() / 1f
                val offsetY = squareRect.height() / 2f

                // Shifts the box by a full box width to the right and half a box height down, e.g.
                // a 120×100 box moves 120 px right and 50 px down.
                squareRect.right += offsetX
                squareRect.left += offsetX
                squareRect.bottom += offsetY
                squareRect.top += offsetY
            }

            // These sizes come from the copy taken before extendRect, which mutates and returns
            // the same RectF it receives.
            val largestFaceWidth = originalLargestFaceRect.width()
            val largestFaceHeight = originalLargestFaceRect.height()

            //if offset and square rectangle are calculated,
            //and if rect coordinates are bigger than the image size
            //find a concrete square rectangle to refit the bounding box
            when {
                // Only the first matching edge is corrected. Each branch pins that edge to the
                // bitmap and rebuilds the opposite edge from the original face size, e.g. a 100 px
                // wide face at the right edge of a 1000 px wide bitmap gives left 850 and right
                // 1000.
                squareRect.right >= bitmap.width -> {
                    squareRect.right = bitmap.width.toFloat()
                    squareRect.left = squareRect.right - largestFaceWidth - largestFaceWidth * 0.5f
                }
                squareRect.left <= 0 -> {
                    squareRect.left = 0f
                    squareRect.right = squareRect.left + largestFaceWidth + largestFaceWidth * 0.5f
                }
                squareRect.bottom >= bitmap.height -> {
                    squareRect.bottom = bitmap.height.toFloat()
                    squareRect.top =
                        squareRect.bottom - (largestFaceHeight + largestFaceHeight * 0.5f)
                }
                squareRect.top <= 0 -> {
                    squareRect.top = 0f
                    squareRect.bottom =
                        squareRect.top + (largestFaceHeight + largestFaceHeight * 0.5f)
                }
            }

            //after the square rect is fit into the bitmap,
            //crop faces according to square rect
            val cropRect = Rect()
            squareRect.round(cropRect)
            // Clipping to the bitmap bounds keeps the crop region inside the source, which
            // createBitmap requires.
            cropRect.intersect(0, 0, bitmap.width, bitmap.height)
            val croppedCandidateBitmap = Bitmap.createBitmap(
                bitmap,
                cropRect.left,
                cropRect.top,
                cropRect.width(),
                cropRect.height()
            )

            // Width becomes size, and height becomes size × ratio height / ratio width, truncated.
            // This gives 512×512 for FaceFocus and 512×627 for FacePortrait (512 × 3.8 / 3.1 ≈
            // 627.6).
            val croppedScaledBitmap = croppedCandidateBitmap.copy(
                croppedCandidateBitmap.config,
                true
            ).scale(
                resultBitmapAspectRatio.size,
                (resultBitmapAspectRatio.size * resultBitmapAspectRatio.aspectRatio.height /
                    resultBitmapAspectRatio.aspectRatio.width).toInt()
            )

            val croppedScaledBitmapFileName = createImageFilePath(context, croppedScaledBitmap)

            //return crop success
            FaceCropResult.CropSuccess(
                faceCount,
                arrayListOf(originalLargestFaceRect),
                listOf(squareRect),
                squareRect,
                croppedScaledBitmapFileName
            )
        }
    }

    /**
     * Widens the box in place for the target ratio. For wide or square ratios, ratio = width /
     * height and the width grows by the box height × (ratio − 1), so Square leaves the box
     * unchanged. For tall ratios, ratio = height / width and the width grows by the box width ×
     * (ratio − 1), split evenly left and right. The vertical step then moves the box down by half
     * of height × (ratio − 1). For example, a 100×100 face with Portrait (ratio ≈ 1.226) becomes
     * about 122.6 wide and shifts 11.3 px down.
     */
    private fun extendRect(rectF: RectF, resultBitmapAspectRatio: ResultBitmapConfig): RectF {
        val isRotated = resultBitmapAspectRatio.aspectRatio.width < resultBitmapAspectRatio.aspectRatio.height

        val ratio = if (isRotated) {
            max(
                resultBitmapAspectRatio.aspectRatio.height,
                resultBitmapAspectRatio.aspectRatio.width
            ) / min(
                resultBitmapAspectRatio.aspectRatio.width,
                resultBitmapAspectRatio.aspectRatio.height
            )
        } else {
            resultBitmapAspectRatio.aspectRatio.width / resultBitmapAspectRatio.aspectRatio.height
        }

        val width = if (isRotated) {
            rectF.width()
        } else {
            rectF.height()
        }

        var heightExtension = 0f
        val widthExtension = width.times(ratio - 1f)

        if (isRotated) {
            heightExtension = rectF.height() * ratio - rectF.height()
            rectF.bottom += heightExtension
        }

        rectF.left -= widthExtension / 2f
        rectF.right += widthExtension / 2f

        rectF.top += heightExtension / 2f
        rectF.bottom -= heightExtension / 2f

        return rectF
    }
}
