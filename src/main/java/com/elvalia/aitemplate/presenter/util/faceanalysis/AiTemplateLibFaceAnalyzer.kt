/*
 * Crops a face-centred region from a bitmap. It runs detection through the data source and maps a
 * detection error, too many faces or no faces to non-success results. Otherwise it computes a crop
 * rectangle chosen by the ResultBitmapConfig variant, cuts it out and scales it to the configured
 * size. It then returns CropSuccess with face boxes and the crop rectangle, all in original image
 * coordinates.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * The only state is the injected data source, so each call runs one independent detection.
 */
class AiTemplateLibFaceAnalyzer(private val dataSource: AiTemplateLibFaceDetectionDataSource) {

    // Provide only the facial part by automatically cropping the face from full image
    suspend fun provideLargestFaceCrop(
        context: Context,
        bitmap: Bitmap,
        minFace: Float,
        singleFace: Boolean,
        resultBitmapConfig: ResultBitmapConfig
    ): FaceCropResult {

        // minFace travels to the data source as the request's detectionConfidence.
        val detectionRequest = AiTemplateLibFaceDetectionRequest(bitmap = bitmap, detectionConfidence = minFace)
        val detectionResult = dataSource.detectFace(detectionRequest)
        // A detection error ends the call at once with CropIdle, and only a success supplies the
        // face list.
        val faceList = when (detectionResult) {
            is AiTemplateLibFaceDetectionResult.DetectionError -> return FaceCropResult.CropIdle
            is AiTemplateLibFaceDetectionResult.DetectionSuccess -> detectionResult.faceList
        }

        // This runs before the empty check. With singleFace set, two or more faces return
        // CropLoading even though a face was found.
        if (singleFace && faceList.size > 1) {
            return FaceCropResult.CropLoading
        }

        if (faceList.isEmpty()) {
            return FaceCropResult.CropFailure
        }

        // Chooses the face by bounding-box area, and maxByOrNull keeps the first on ties. The list
        // is non-empty here.
        val largestFace = faceList.maxByOrNull { it.boundingBox.width() * it.boundingBox.height() }

        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()

        val bbCrop = when (resultBitmapConfig) {
            ResultBitmapConfig.FacePortrait -> {
                if(largestFace != null) {
                    // The crop is 1.5 times the face's longer side wide, with its height taken
                    // from the aspect ratio. For example, a 200x160 face with ratio 3:4 gives 300
                    // wide and 300*4/3 = 400 tall.
                    val largestFaceSize = 1.5f * max(largestFace.boundingBox.width(), largestFace.boundingBox.height())
                    val cropWidth = largestFaceSize
                    val cropHeight = largestFaceSize * resultBitmapConfig.aspectRatio.height / resultBitmapConfig.aspectRatio.width
                    if (cropHeight > height || cropWidth > width) {
                        // Scales both sides by the smaller fit factor so the aspect ratio is kept.
                        // For example, a 500x350 image with a 300x400 crop gives min(1.67, 0.875),
                        // so the crop becomes 262.5x350.
                        val scaleFactor = min(width / cropWidth, height / cropHeight)
                        val scaledCropWidth = cropWidth * scaleFactor
                        val scaledCropHeight = cropHeight * scaleFactor
                        // The centre is clamped into [half crop, image − half crop] so the scaled
                        // rectangle stays inside the image.
                        val faceCenterX = max(scaledCropWidth / 2, min(largestFace.boundingBox.centerX().toFloat(), width - scaledCropWidth / 2))
                        val faceCenterY = max(scaledCropHeight / 2, min(largestFace.boundingBox.centerY().toFloat(), height - scaledCropHeight / 2))
                        val leftCrop = max(0F, min(faceCenterX - scaledCropWidth / 2, width - scaledCropWidth))
                        val topCrop = max(0F, min(faceCenterY - scaledCropHeight / 2, height - scaledCropHeight))

                        RectF(leftCrop, topCrop, min(width, leftCrop + scaledCropWidth), min(height, topCrop + scaledCropHeight))
                    } else {
                        // Each side is capped at the image size on its own. The top-left corner is
                        // centre minus half, floored at 0 and capped so the far edge fits. For
                        // example, centreX 50 with leftPad 300 gives −100, which becomes 0.
                        val leftPad = min(cropWidth, width)
                        val topPad = min(cropHeight, height)
                        val l = (largestFace.boundingBox.centerX() - leftPad / 2).let { if (it < 0) 0f else it }.coerceAtMost(width - leftPad)
                        val t = (largestFace.boundingBox.centerY() - topPad / 2).let { if (it < 0) 0f else it }.coerceAtMost(height - topPad)
                        val r = (l + leftPad).coerceAtMost(width)
                        val b = (t + topPad).coerceAtMost(height)
                        RectF(l, t, r, b)
                    }
                } else {
                    // With no face, the rectangle starts at the origin and is sized from the
                    // aspect ratio, capped at the image size.
                    val l = 0f
                    val t = 0f
                    val xAxis = min(width.toFloat(), width.toFloat() * (resultBitmapConfig.aspectRatio.width / resultBitmapConfig.aspectRatio.height))
                    val yAxis = min(height.toFloat(), height.toFloat() / (resultBitmapConfig.aspectRatio.width / resultBitmapConfig.aspectRatio.height))
                    val r = l + xAxis
                    val b = t + yAxis
                    RectF(l, t, r, b)
                }
            }
            ResultBitmapConfig.FaceFocus -> {
                if (largestFace != null) {
                    // FaceFocus makes a square 1.5 times the longer face side, capped at the
                    // shorter image side. For example, an 800x600 image with a 500x400 face at
                    // (400,300) gives size 750, capped to 600. Left is then 400−300 = 100, within
                    // the cap of 200, and top is 0.
                    val largestFaceSize = max(largestFace.boundingBox.width(), largestFace.boundingBox.height()) * 1.5f
                    val cropSize = min(largestFaceSize, min(width, height))
                    val faceCenterX = largestFace.boundingBox.centerX().let { return@let if (it - cropSize / 2 < 0) 0F else it - cropSize / 2 }.coerceAtMost(width - cropSize)
                    val faceCenterY = largestFace.boundingBox.centerY().let { return@let if (it - cropSize / 2 < 0) 0F else it - cropSize / 2 }.coerceAtMost(height - cropSize)
                    val leftAxis = faceCenterX
                    val topAxis = faceCenterY
                    val rightAxis = (leftAxis + cropSize).coerceAtMost(width)
                    val bottomAxis = (topAxis + cropSize).coerceAtMost(height)
                    RectF(leftAxis, topAxis, rightAxis, bottomAxis)
                } else {
                    // With no face, the square sits at the origin with the image's shorter side.
                    val leftAxis = 0
                    val topAxis = 0
                    val rightAxis =  min(width.toInt(), height.toInt())
                    val bottomAxis =  min(width.toInt(), height.toInt())
                    RectF(leftAxis.toFloat(), topAxis.toFloat(), rightAxis.toFloat(), bottomAxis.toFloat())
                }
            }
            is ResultBitmapConfig.AreaFocus -> {
                val frameToImageRatio = width / height
                val frameRatio = resultBitmapConfig.focusRatio.width / resultBitmapConfig.focusRatio.height.toFloat()
                var cropWidth = width
                var cropHeight = height
                // Keeps the largest rectangle of focusRatio that fits the image. If the image is
                // relatively wider, the width is trimmed, otherwise the height. For example, a
                // 1200x800 image with focus 1:1 has 1.5 > 1, so cropWidth becomes 800.
                if (frameToImageRatio > frameRatio) {
                    cropWidth = height * (resultBitmapConfig.focusRatio.width / resultBitmapConfig.focusRatio.height.toFloat())
                } else {
                    cropHeight = width / (resultBitmapConfig.focusRatio.width / resultBitmapConfig.focusRatio.height.toFloat())
                }
                // The union starts inverted so the first face sets every edge. Float.MIN_VALUE is
                // the smallest positive float, so right and bottom grow from just above zero.
                val groupOfFacesRect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE)
                for (face in faceList) {
                    groupOfFacesRect.left = min(groupOfFacesRect.left, face.boundingBox.left.toFloat())
                    groupOfFacesRect.top = min(groupOfFacesRect.top, face.boundingBox.top.toFloat())
                    groupOfFacesRect.right = max(groupOfFacesRect.right, face.boundingBox.right.toFloat())
                    groupOfFacesRect.bottom = max(groupOfFacesRect.bottom, face.boundingBox.bottom.toFloat())
                }
                // If the union of all faces fits in the crop, the crop centres on the group.
                // Otherwise it centres on the largest face, or on the image centre if there is
                // none.
                val xCenter = if(groupOfFacesRect.width() <= cropWidth) {
                    groupOfFacesRect.centerX()
                } else {
                    largestFace?.boundingBox?.centerX()?.toFloat() ?: (width / 2)
                }
                val yCenter = if(groupOfFacesRect.height() <= cropHeight) {
                    groupOfFacesRect.centerY()
                } else {
                    largestFace?.boundingBox?.centerY()?.toFloat() ?: (height / 2)
                }
                // Keep the crop inside the image bounds
                val leftAxis = (xCenter - (cropWidth / 2)).coerceAtMost(width - cropWidth).coerceAtLeast(0f)
                val topAxis = (yCenter - (cropHeight / 2)).coerceAtMost(height - cropHeight).coerceAtLeast(0f)
                // Right and bottom add the full crop size. The crop never exceeds the image, so
                // the clamped left and top keep the rectangle inside.
                val rightAxis = leftAxis + cropWidth
                val bottomAxis = topAxis + cropHeight
                RectF(leftAxis, topAxis, rightAxis, bottomAxis)
            }
        }

        // Coordinates are truncated to Int, and the rectangle must lie inside the source bitmap or
        // createBitmap throws.
        val croppedBitmap = Bitmap.createBitmap(
            bitmap,
            bbCrop.left.toInt(),
            bbCrop.top.toInt(),
            bbCrop.width().toInt(),
            bbCrop.height().toInt()
        )

        // The width is the configured size and the height follows aspectRatio. For example, size
        // 512 with ratio 3:4 gives 512*4/3 = 682.67, truncated to 682.
        val finalBitmap = Bitmap.createScaledBitmap(
            croppedBitmap,
            resultBitmapConfig.size,
            (resultBitmapConfig.size * resultBitmapConfig.aspectRatio.height / resultBitmapConfig.aspectRatio.width).toInt(),
            true
        )

        val finalBitmapFilePath = createImageFilePath(context, finalBitmap)

        // Face boxes stay in source-image coordinates, and the crop rectangle is the only entry in
        // finalBitmapBoundingBoxList.
        val faceBBList = faceList.map {
            RectF(
                it.boundingBox
            )
        }
        val finalBitmapBBList = listOf(bbCrop)

        return FaceCropResult.CropSuccess(
            faceCount = faceList.size,
            facesBoundingBoxList = faceBBList,
            finalBitmapBoundingBoxList = finalBitmapBBList,
            cropRect = bbCrop,
            filePath = finalBitmapFilePath
        )
    }

    private suspend fun createImageFilePath(context: Context, bitmap: Bitmap): String {
        return TODO()
    }
}
