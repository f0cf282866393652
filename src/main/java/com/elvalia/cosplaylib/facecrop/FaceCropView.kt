/*
 * Shows a bitmap under a fixed crop box, lets the user pan and pinch the image beneath it, and
 * reports how the framed area relates to the detected faces. The image is drawn through
 * imageMatrix (bitmap pixels to view pixels), while the crop box, the centred square and the face
 * rects all live in view pixels. setBitmap and onSizeChanged fit the image and reset the crop box.
 * setFaceList loads faces, and setFaceRect zooms one region into the square, sets rectReady and
 * enables touch after a delay; setAspectRatio only works after that. Each gesture edits
 * imageMatrix, refreshes the face rects and calls checkConditions, and cropRectangle reads the
 * result back in bitmap pixels.
 */
package com.elvalia.cosplaylib.facecrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import android.view.ScaleGestureDetector
import gesture.GestureHandler
import com.elvalia.haircolorlib.util.animateMatrix
import com.elvalia.cosplaylib.uimodule.extensions.displayMetrics
import app.extensions.ifNotRecycled
import app.extensions.valuesBuffer
import app.state.BaseViewModel
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.facecrop.model.AnimatableRectF
import com.elvalia.cosplaylib.facecrop.model.AspectRatio
import com.elvalia.cosplaylib.facecrop.model.Conditions
import com.elvalia.cosplaylib.facecrop.util.animateTo
import com.elvalia.haircolorlib.util.area
import facecrop.FaceCropBitmapDrawer
import facecrop.FaceCropRectListener
import facecrop.FaceCropResetListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FaceCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Set only by setFaceRect; until then setAspectRatio returns without doing anything.
     */
    var rectReady = false

    /**
     * Called by checkConditions with exactly one Conditions value per check.
     */
    var observeConditions: ((Conditions) -> Unit)? = null

    /**
     * Inner drawing area: the measured size minus padding on both sides, set in onSizeChanged.
     */
    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f

    private var bitmap: Bitmap? = null

    private var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE


    /**
     * Target for the aspect-ratio animation of cropBox; cleared right after animateTo is started.
     */
    private val cropRect = AnimatableRectF()
    /**
     * Horizontal scale of the matrix that setFaceRect animates to; checkConditions compares the
     * live scale against it.
     */
    private var zoomScale = 1f
    private val matrixValues: FloatArray = FloatArray(9)
    /**
     * Scratch rect reused by checkConditions so the loop allocates nothing.
     */
    private val intersection: AnimatableRectF = AnimatableRectF()
    /**
     * Face boxes kept in view coordinates; baseMatrix is the matrix they were last mapped with.
     */
    private val faceList: MutableList<RectF> = mutableListOf()
    private val baseMatrix = Matrix()
    private val inverseMatrix = Matrix()

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    private val scratchMatrix = Matrix()
    /**
     * The crop box as drawn, in view coordinates; all gesture and condition logic measures against
     * it.
     */
    internal val cropBox = AnimatableRectF()
    /**
     * A square whose side is one fifteenth of the bitmap's longer side; onScale uses its width as
     * the smallest crop side, in bitmap pixels.
     */
    private val minCropSize = RectF()
    private val bitmapRect = RectF()

    private val viewRect = RectF()
    internal val imageMatrix = Matrix()

    internal val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * 24dp rounded to whole pixels, e.g. 72 at density 3; kept on every side of the image fit.
     */
    private val padding = (24f * displayMetrics.density).roundToInt().toFloat()

    /**
     * Gestures are forwarded only when this equals BaseViewModel.CarouselItem, which setFaceRect
     * sets after a delay.
     */
    private var touchState: BaseViewModel = BaseViewModel.ServerError

    /**
     * Holds the pinch focus point while it is mapped into bitmap coordinates.
     */
    private val pointBuffer = FloatArray(2)
    private val invertedMatrix = Matrix()

    private val linePaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = (1f * displayMetrics.density).roundToInt().toFloat()
        style = Paint.Style.STROKE
    }


    private val overlayColor: Int = ContextCompat.getColor(
        context,
        R.color.colorCropAlpha
    )

    init {
        setWillNotDraw(false)
        // Hardware layer, so the overlay and lines are composited together with the bitmap.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlack))
    }


    private val gestureHandler = GestureHandler(context, object : GestureHandler.GestureCallbacks {
        override fun onLongPress2() = Unit

        override fun onSingleTapUp(event: MotionEvent) = Unit

        override fun onGestureEnd() {
            // Snaps the image so it fully covers the crop box, first scaling up if needed, then
            // shifting. Example: crop 100..500, image shown at 150..450 gives scale 400/300 =
            // 1.333; scaled about the origin the image spans 200..600, left 200 > 100 gives -100,
            // right 600 is not below 500 so -100 is kept, and the image ends at 100..500.
            val resultBound = cropBox
            val dispMatrix = imageMatrix

            val initResultBound = RectF()
            dispMatrix.mapRect(initResultBound, bitmapRect)

            val initResultBoundScaleX = resultBound.width() / initResultBound.width()
            val initResultBoundScaleY = resultBound.height() / initResultBound.height()
            // Scale only ever grows here; an image already larger than the box keeps its zoom.
            val initResultBoundScale =
                if (initResultBoundScaleX > 1f || initResultBoundScaleY > 1f) {
                    max(initResultBoundScaleX, initResultBoundScaleY)
                } else {
                    1f
                }
            val zoomedInitResultBound = RectF()
            val initResultBoundMatrix = Matrix()
            initResultBoundMatrix.setScale(initResultBoundScale, initResultBoundScale)
            initResultBoundMatrix.mapRect(zoomedInitResultBound, initResultBound)

            val textDx = if (zoomedInitResultBound.left > resultBound.left) {
                resultBound.left - zoomedInitResultBound.left
            } else {
                0f
            }

            // A gap on the right overrides the left shift; without one, the left shift is used.
            // The vertical pair follows the same rule.
            val rightDx = if (zoomedInitResultBound.right < resultBound.right) {
                resultBound.right - zoomedInitResultBound.right
            } else {
                textDx
            }

            val topDx = if (zoomedInitResultBound.top > resultBound.top) {
                resultBound.top - zoomedInitResultBound.top
            } else {
                0f
            }
            val bottomDx = if (zoomedInitResultBound.bottom < resultBound.bottom) {
                resultBound.bottom - zoomedInitResultBound.bottom
            } else {
                topDx
            }

            // Copies the live matrix so the animation has a separate target and does not edit it
            // before starting.
            dispMatrix.getValues(valuesBuffer)
            val averageBase = Matrix()
            averageBase.setValues(valuesBuffer)

            val translateMatrix = Matrix()
            val scaleSum = initResultBoundScale
            translateMatrix.setScale(scaleSum, scaleSum)
            val tdx = rightDx
            val bdx = bottomDx
            translateMatrix.postTranslate(tdx, bdx)

            averageBase.postConcat(translateMatrix)

            animateMatrix(
                dispMatrix,
                averageBase
            ) { updateFaceRects() }
        }

        override fun onScale2(scaleGestureDetector: ScaleGestureDetector) {
            val scaleFactor = scaleGestureDetector.scaleFactor
            val dispMatrix = imageMatrix

            // Tries the scale on a copy first, so a rejected step leaves imageMatrix untouched.
            dispMatrix.getValues(valuesBuffer)
            val averageBase = Matrix()
            averageBase.setValues(valuesBuffer)
            averageBase.preScale(scaleFactor, scaleFactor)

            val inverseMatrix = Matrix()
            averageBase.invert(inverseMatrix)
            val unmappedCropRect = RectF()
            inverseMatrix.mapRect(unmappedCropRect, cropBox)

            // Stop zooming in once the crop box would cover less than the minimum bitmap area
            val cropRectMinAxis =
                min(unmappedCropRect.width(), unmappedCropRect.height())
            if (cropRectMinAxis <= minCropSize.width()) {
                return
            }

            invertedMatrix.reset()

            val matrix = dispMatrix

            // preScale takes its pivot in bitmap coordinates, so the screen focus is mapped back
            // through the inverse; this keeps the point under the fingers fixed on screen.
            matrix.invert(invertedMatrix)
            pointBuffer[0] = scaleGestureDetector.focusX
            pointBuffer[1] = scaleGestureDetector.focusY

            invertedMatrix.mapPoints(pointBuffer)

            matrix.preScale(
                scaleFactor,
                scaleFactor,
                pointBuffer[0],
                pointBuffer[1]
            )

            updateFaceRects()
            checkConditions()
            invalidate()
        }

        override fun onScroll2(distanceX: Float, distanceY: Float) {
            // postTranslate works in view coordinates, so the image moves by the negated scroll
            // distance on screen whatever the zoom.
            val matrix = imageMatrix
            matrix.postTranslate(-distanceX, -distanceY)
            updateFaceRects()
            checkConditions()
            invalidate()
        }
    })


    /**
     * Counts faces that are larger than the crop box, and faces mostly inside it, then reports one
     * state. The first matching check wins: all faces larger, no face mostly inside, zoom too low,
     * else success. An empty face list makes the first count equal the size, so ZOOM_OUT_MORE is
     * reported.
     */
    fun checkConditions() {
        var cropInFaceCount = 0
        var faceInCropCount = 0

        for (item in faceList) {

            if (area(item) > area(cropBox)) {
                // The face counts only if the crop box area also differs from referenceRect's area
                // by more than 75 square pixels.
                if (abs(
                        area(cropBox) - area(
                            referenceRect
                        )
                    ) > 25 * 3
                ) {
                    cropInFaceCount += 1
                }
            }

            val intersect = intersection
            if (intersect.setIntersect(cropBox, item)) {
                // Skips faces whose intersection equals the crop box itself.
                if (intersect != cropBox) {
                    val cropRatio = area(intersect) / area(item)
                    // More than 70% of the face's area lies inside the crop box.
                    if (cropRatio > 0.7f) {
                        faceInCropCount += 1
                    }
                }
            }
        }

        imageMatrix.getValues(matrixValues)

        if (cropInFaceCount == faceList.size) {
            observeConditions?.invoke(Conditions.ZOOM_OUT_MORE)
        } else if (faceInCropCount == 0) {
            observeConditions?.invoke(Conditions.NOT_CONTAINS_FACE)
        } else if (matrixValues[0] * 2 <= zoomScale) {
            observeConditions?.invoke(Conditions.ZOOM_IN_MORE)
        } else {
            observeConditions?.invoke(Conditions.SUCCESS)
        }
    }

    /**
     * Maps the crop box back through the inverse of imageMatrix into bitmap pixels; it returns a
     * new RectF on each call, so callers may change it.
     */
    private val cropSizeOriginal: RectF
        get() {
            val croppedRect = RectF()
            scratchMatrix.reset()
            val matrix = imageMatrix
            matrix.invert(scratchMatrix)
            scratchMatrix.mapRect(croppedRect, cropBox)
            return croppedRect
        }


    /**
     * Scales the bitmap to fit inside the inner area and centres it, then offsets it by padding.
     * Example: a 2000x1000 bitmap in a 936x1776 area gives scale 0.468, shown size 936x468, origin
     * (0, 654), moved to (72, 726).
     */
    private fun fitImageToView() {
        val fitScale = min(
            viewWidth / bitmapRect.width(),
            viewHeight / bitmapRect.height()
        )
        imageMatrix.setScale(fitScale, fitScale)
        val originX: Float =
            (viewWidth - bitmapRect.width() * fitScale) / 2f
        val originY: Float =
            (viewHeight - bitmapRect.height() * fitScale) / 2f
        imageMatrix.postTranslate(originX + padding, originY + padding)
        // Moves the face rects along with the refitted image once it has a usable size.
        if (imageMatrix.invert(scratchMatrix) && baseMatrix.invert(inverseMatrix)) {
            updateFaceRects()
        }
    }

    /**
     * Undoes the matrix the faces were last mapped with and applies the current one, then records
     * it. Face rects stay aligned only if this runs after each change to imageMatrix.
     */
    fun updateFaceRects() {
        baseMatrix.invert(inverseMatrix)
        for (faceBox in faceList) {
            inverseMatrix.mapRect(faceBox)
            imageMatrix.mapRect(faceBox)
        }
        baseMatrix.set(imageMatrix)
        invalidate()
    }


    // Rounds the crop to whole pixels and clamps it to the bitmap; NaN edges fall back to the bitmap bounds
    val cropRectangle: RectF
        get() {
            // Example: a left edge of -3.4 rounds to -3, below 0, so it becomes 0; a right edge of
            // 1000.6 on a 1000-wide bitmap rounds to 1001 and becomes 1000.
            val res = cropSizeOriginal
            res.set(
                if (res.left.isNaN() || res.left.roundToInt() < bitmapRect.left) bitmapRect.left.toInt()
                    .toFloat() else res.left.roundToInt().toFloat(),
                if (res.top.isNaN() || res.top.roundToInt() < bitmapRect.top) bitmapRect.top.toInt()
                    .toFloat() else res.top.roundToInt().toFloat(),
                if (res.right.isNaN() || res.right.roundToInt() > bitmapRect.right) bitmapRect.right.toInt()
                    .toFloat() else res.right.roundToInt().toFloat(),
                if (res.bottom.isNaN() || res.bottom.roundToInt() > bitmapRect.bottom) bitmapRect.bottom.toInt()
                    .toFloat() else res.bottom.roundToInt().toFloat()
            )
            return res
        }


    /**
     * Returns the internal rect itself, not a copy, so changes to it affect this view.
     */
    fun getCurrBitmapRect(): RectF {
        return bitmapRect
    }


    override fun onDraw(canvas: Canvas) {
        bitmap.ifNotRecycled(FaceCropBitmapDrawer(canvas, this))

        // The DIFFERENCE clip dims only what lies outside the crop box; restore lifts the clip
        // before the border and grid are drawn.
        canvas.save()
        canvas.clipRect(cropBox, Region.Op.DIFFERENCE)
        canvas.drawColor(overlayColor)
        canvas.restore()

        canvas.drawRect(cropBox, linePaint)
        // Grid lines at one and two thirds of the crop box width and height.
        canvas.drawLine(
            cropBox.left + cropBox.width() / 3f,
            cropBox.top,
            cropBox.left + cropBox.width() / 3f,
            cropBox.bottom,
            linePaint
        )
        canvas.drawLine(
            cropBox.left + cropBox.width() * 2f / 3f,
            cropBox.top,
            cropBox.left + cropBox.width() * 2f / 3f,
            cropBox.bottom,
            linePaint
        )
        canvas.drawLine(
            cropBox.left,
            cropBox.top + cropBox.height() / 3f,
            cropBox.right,
            cropBox.top + cropBox.height() / 3f,
            linePaint
        )
        canvas.drawLine(
            cropBox.left,
            cropBox.top + cropBox.height() * 2f / 3f,
            cropBox.right,
            cropBox.top + cropBox.height() * 2f / 3f,
            linePaint
        )
    }

    /**
     * Target of setFaceRect: a square as wide as the shorter inner side, centred in the view.
     */
    private val squareRect = AnimatableRectF()
    internal val referenceRect = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Example: a 1080x1920 view with 72 padding gives a 936x1776 area and a square at 72..1008
        // by 492..1428.
        viewWidth = measuredWidth.toFloat() - padding * 2
        viewHeight = measuredHeight.toFloat() - padding * 2

        viewRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        val squareLengthLimit = min(viewWidth, viewHeight)
        squareRect.set(
            viewRect.centerX() - squareLengthLimit / 2,
            viewRect.centerY() - squareLengthLimit / 2,
            viewRect.centerX() + squareLengthLimit / 2,
            viewRect.centerY() + squareLengthLimit / 2
        )


        // Repeats the fit done in setBitmap, now with a known size, and resets the crop box to the
        // whole shown image.
        fitImageToView()

        val bitmapRectOrigin = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        imageMatrix.mapRect(cropBox, bitmapRectOrigin)

        checkConditions()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every non-null event is consumed even while gestures are off, so touches never fall
        // through to views below.
        return event?.let {
            if (touchState == BaseViewModel.CarouselItem) {
                gestureHandler.scaleDetector.onTouchEvent(event)
                gestureHandler.gestureDetector.onTouchEvent(event)
                // Only the final finger lift, and only after an active gesture, triggers the snap
                // in onGestureEnd.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (gestureHandler.gestureActive) {
                        gestureHandler.gestureActive = false
                        gestureHandler.listener.onGestureEnd()
                    }
                }
                invalidate()
            }
            true
        } ?: false
    }


    /**
     * Sizes a crop box with the given ratio to fill the inner area, centres it, and animates the
     * image to cover it and the crop box to it.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        if (!rectReady) {
            return
        }
        this.aspectRatio = aspectRatio

        val compareAspectRatio = this.aspectRatio
        val widthRatio: Float
        val heightRatio: Float


        // Free ratio uses the bitmap's own shape over its shorter side, e.g. 2000x1000 gives 2 and
        // 1.
        if (aspectRatio == AspectRatio.ASPECT_FREE) {
            widthRatio = bitmapRect.width() / min(
                bitmapRect.width(),
                bitmapRect.height()
            )
            heightRatio = bitmapRect.height() / min(
                bitmapRect.width(),
                bitmapRect.height()
            )
        } else {
            widthRatio = compareAspectRatio.widthRatio
            heightRatio = compareAspectRatio.heightRatio
        }

        val baseRatio = viewWidth / viewHeight
        val compareRatio = widthRatio / heightRatio

        var cropRectWidth = this.viewWidth
        var cropRectHeight = this.viewHeight

        // Wider than the area keeps full width; otherwise full height. Example: 1:1 in 936x1776
        // (ratio 0.527) gives 936x936.
        if (compareRatio > baseRatio) {
            cropRectHeight = cropRectWidth * heightRatio / widthRatio
        } else {
            cropRectWidth = cropRectHeight * widthRatio / heightRatio
        }

        val originCenterX: Float = viewRect.centerX() - cropRectWidth / 2
        val originCenterY: Float = viewRect.centerY() - cropRectHeight / 2


        cropRect.set(
            0f + originCenterX,
            0f + originCenterY,
            cropRectWidth + originCenterX,
            cropRectHeight + originCenterY
        )

        val targetMatrix = Matrix()

        val originScaleX: Float = cropRect.width() / bitmapRect.width()
        val originScaleY: Float = cropRect.height() / bitmapRect.height()
        // Max of the two scales makes the image cover the crop box on both axes.
        val originScale: Float = max(originScaleX, originScaleY)


        targetMatrix.setScale(originScale, originScale)
        val originX: Float =
            (viewWidth - bitmapRect.width() * originScale) / 2f
        val originY: Float =
            (viewHeight - bitmapRect.height() * originScale) / 2f
        targetMatrix.postTranslate(originX + padding, originY + padding)



        animateMatrix(
            imageMatrix,
            targetMatrix
        ) { updateFaceRects() }

        animateTo(cropBox, cropRect, FaceCropRectListener(this))
        cropRect.setEmpty()
        invalidate()
    }


    /**
     * A null bitmap gives a 1x1 bitmap rect. Example: 3000x2000 sets the smallest crop side to 200
     * pixels.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        bitmapRect.set(0f, 0f, bitmap?.width?.toFloat() ?: 1f, this.bitmap?.height?.toFloat() ?: 1f)
        val minCropSize = max(bitmapRect.width(), bitmapRect.height()) / 15f
        this.minCropSize.set(0f, 0f, minCropSize, minCropSize)

        fitImageToView()

        val bitmapRectOrigin = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        imageMatrix.mapRect(cropBox, bitmapRectOrigin)

        checkConditions()
        invalidate()
    }

    /**
     * Copies the rects, so the caller's list is left as it was, then maps them from bitmap to view
     * coordinates; baseMatrix records that matrix for updateFaceRects. Before the image has a
     * usable fit they stay in bitmap coordinates with an identity baseMatrix.
     */
    fun setFaceList(list: List<RectF>) {
        if (imageMatrix.invert(scratchMatrix)) baseMatrix.set(imageMatrix) else baseMatrix.reset()
        faceList.clear()
        for (faceBox in list) {
            faceList.add(RectF(faceBox))
        }
        for (faceBox in faceList) {
            baseMatrix.mapRect(faceBox)
        }
        invalidate()
    }

    /**
     * Takes a rect in bitmap coordinates and animates the image so that region fills squareRect.
     * Example: a 300-wide box centred at (400, 700) and a 936 square at (540, 960) give scale 3.12
     * about (400, 700), then a shift of (140, 260).
     */
    fun setFaceRect(rect: RectF) {
        cropBox.set(rect)
        imageMatrix.mapRect(cropBox)
        val deltaX: Float = squareRect.centerX() - cropBox.centerX()
        val deltaY: Float = squareRect.centerY() - cropBox.centerY()
        val deltaScale: Float = squareRect.width() / cropBox.width()
        val deltaMatrix = Matrix()
        deltaMatrix.postScale(deltaScale, deltaScale, cropBox.centerX(), cropBox.centerY())
        deltaMatrix.postTranslate(deltaX, deltaY)
        val targetMatrix = Matrix(imageMatrix)
        targetMatrix.postConcat(deltaMatrix)
        targetMatrix.getValues(matrixValues)

        zoomScale = matrixValues[0]
        animateMatrix(
            imageMatrix,
            targetMatrix
        ) { updateFaceRects() }
        animateTo(cropBox, squareRect, FaceCropResetListener(this))
        // Touch gestures are enabled only once the initial face animation has finished
        postDelayed({ touchState = BaseViewModel.CarouselItem }, 500)
        rectReady = true
        invalidate()
    }

}
