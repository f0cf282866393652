/*
 * Shows a photo with a colour mask over it, lets the user pan and pinch-zoom it, marks detected
 * faces for selection by tap, and renders the result at the photo's own size. fitBitmapToView
 * derives imageMatrix, baseScale and displayRect from the bitmap and view sizes. The gesture
 * callbacks then change transformMatrix on top of that, and onDraw, onSingleTapUp and
 * getResultBitmap all read the same matrices. The mask is hidden while a gesture runs.
 */
package com.elvalia.haircolorlib.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.haircolorlib.util.animateMatrix
import com.elvalia.haircolorlib.util.area
import app.extensions.ifNotRecycled
import gesture.GestureHandler
import res.Colors
import res.Dimens
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class EditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    GestureHandler.GestureCallbacks {

    /**
     * Reassigning this neither refits nor redraws; setEditBitmapState does both.
     */
    var bitmap: Bitmap? = null
    /**
     * Drawn over bitmap with maskPaint, so setMaskAlpha sets its strength both on screen and in
     * the result.
     */
    var maskBitmap: Bitmap? = null

    private val gestureHandler = GestureHandler(context, this)
    private val imageRect = RectF()
    /**
     * Fits the bitmap's pixel rect into the view with a uniform baseScale and then a centring
     * translation.
     */
    internal val imageMatrix = Matrix()

    private val unusedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.alpha = 255 }

    private val viewRect = RectF()
    /**
     * The bitmap rect after imageMatrix, in view pixels. onInteractionEnd uses it as the
     * zoomed-out reference, and getResultBitmap uses it as the crop.
     */
    private val displayRect = RectF()

    private val selectedFacePaint: Paint

    private val selectedStrokeWidth = resources.getDimensionPixelSize(Dimens.haircolorlib_selected_face_rect_stroke_width)
        .toFloat()
    private val strokeWidth =
        resources.getDimensionPixelSize(Dimens.haircolorlib_face_rect_stroke_width).toFloat()
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Kept with the selected face first, so a tap on overlapping rects hits the selected one.
     */
    private val faces = ArrayList<EditFace>()

    init {
        selectedFacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, Colors.haircolorlib_on_surface)
        }

        facePaint.apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, Colors.haircolorlib_on_surface_60)
        }
    }

    /**
     * When false, face rects are neither drawn nor tappable.
     */
    var faceSelectionActive = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Set by fitBitmapToView. Zoom is held between baseScale/2 and baseScale*5, so a fit of 0.5
     * allows 0.25 to 2.5.
     */
    private var baseScale = 1f
    /**
     * User pan and zoom, concatenated first in onDraw, so it acts in view pixels.
     */
    private val transformMatrix = Matrix()
    override fun onScale2(detector: ScaleGestureDetector) {
        // The inverse takes the gesture focus into pre-transform coordinates, so preScale pivots
        // on the content under the fingers.
        val transformInverse = scaleMatrix.apply { reset() }
        transformMatrix.invert(transformInverse)

        val focus = focusPoint.apply {
            this[0] = detector.focusX
            this[1] = detector.focusY
        }
        transformInverse.mapPoints(focus)

        val factor = min(detector.scaleFactor, 5f)
        val scaleFactor = max(0.1f, factor)

        transformMatrix.preScale(scaleFactor, scaleFactor, focus[0], focus[1])

        val values = matrixValues
        transformMatrix.getValues(values)
        // The overall scale, fit included, exact while the matrix holds no rotation.
        val curScale = sqrt((values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]) + (values[Matrix.MSKEW_Y].toDouble() * values[Matrix.MSKEW_Y])).toFloat() * baseScale
        val minScale = baseScale / 2f
        // Corrects overshoot past the limits: with baseScale 0.5 and curScale 3, a further scale
        // of 2.5/3 lands exactly on 2.5.
        if (curScale < minScale) {
            transformMatrix.preScale(minScale / curScale, minScale / curScale, focus[0], focus[1])
        } else if (curScale > baseScale * 5f) {
            transformMatrix.preScale(
                baseScale * 5f / curScale, baseScale * 5f / curScale, focus[0], focus[1]
            )
        }

        invalidate()
    }

    var interacting = false
    override fun onLongPress2() {
        // Hides the mask while the fingers move; onInteractionEnd shows it again.
        interacting = true
        invalidate()
    }

    // Zoomed out: reset; covering the view: close gaps at the edges; otherwise: center the image.
    override fun onGestureEnd() {
        interacting = false
        invalidate()

        // Where the fitted image now lies on screen. Comparing its area with displayRect's tells
        // zoomed-out from zoomed-in.
        val target = tempRect.apply { transformMatrix.mapRect(this, displayRect) }
        // Starts as the identity, which is the target when zoomed out. Otherwise it becomes
        // transformMatrix plus a correction.
        val emptyTransform = tempMatrix.apply { reset() }
        if (area(target) <= area(displayRect)) {
            animateMatrix(transformMatrix, emptyTransform) { invalidate() }
        } else {
            val dx: Float
            val dy: Float
            when {
                // Example: the image covers the view, but its right edge is at 1000 in a view 1080
                // wide. That gives dx 80, which moves it flush right.
                target.width() >= viewRect.width() && target.height() >= viewRect.height() -> {
                    dx = when {
                        target.right < viewRect.right -> viewRect.right - target.right
                        target.left > viewRect.left -> viewRect.left - target.left
                        else -> 0f
                    }
                    dy = when {
                        target.bottom < viewRect.bottom -> viewRect.bottom - target.bottom
                        target.top > viewRect.top -> viewRect.top - target.top
                        else -> 0f
                    }

                    emptyTransform.apply {
                        set(transformMatrix)
                        postTranslate(dx, dy)
                    }
                    animateMatrix(transformMatrix, emptyTransform) { invalidate() }
                }
                area(target) > area(displayRect) -> {
                    emptyTransform.apply {
                        set(transformMatrix)
                        postTranslate(
                            -target.centerX() + displayRect.centerX(),
                            -target.centerY() + displayRect.centerY()
                        )
                    }
                    animateMatrix(transformMatrix, emptyTransform) { invalidate() }
                }
            }
        }
    }

    override fun onScroll2(dx: Float, dy: Float) {
        // postTranslate shifts in view pixels, whatever the current zoom.
        transformMatrix.postTranslate(-dx, -dy)
        invalidate()
    }

    fun fitBitmapToView() {
        // With no bitmap, the matrices, baseScale and displayRect keep their old values.
        bitmap ?: return
        val b = bitmap!!

        imageRect.set(0f, 0f, b.width.toFloat(), b.height.toFloat())
        // Example: a 1080x1920 view and a 2160x2160 bitmap give min(0.5, 0.889) = 0.5. The image
        // is then 1080x1080 with dx 0 and dy 420, so displayRect is (0, 420, 1080, 1500).
        baseScale = min(viewRect.width() / imageRect.width(), viewRect.height() / imageRect.height())

        val scaledWidth = imageRect.width() * baseScale
        val scaledHeight = imageRect.height() * baseScale
        val dx = (viewRect.width() - scaledWidth) / 2f
        val dy = (viewRect.height() - scaledHeight) / 2f

        imageMatrix.apply {
            setScale(baseScale, baseScale)
            postTranslate(dx, dy)
            mapRect(displayRect, imageRect)
        }

        val viewMatrix = Matrix().apply {
            imageMatrix.invert(this)
        }

        // Face rects are drawn through imageMatrix, which scales their strokes as well. The
        // inverse cancels this: with baseScale 0.5 the stroke width is doubled and shows at its
        // dimension size.
        selectedFacePaint.strokeWidth = viewMatrix.mapRadius(selectedStrokeWidth)
        facePaint.strokeWidth = viewMatrix.mapRadius(strokeWidth)

        invalidate()
    }

    fun getResultBitmap(): Bitmap {
        // Equals 1/baseScale, because the fit is uniform.
        val scale = min(imageRect.width() / displayRect.width(), imageRect.height() / displayRect.height())
        val saveCanvas = Canvas()
        // Sized to the bitmap. imageRect stays empty until fitBitmapToView has run with a bitmap,
        // and createBitmap rejects a zero size.
        val saveBitmap = Bitmap.createBitmap(imageRect.width().toInt(), imageRect.height().toInt(), Bitmap.Config.ARGB_8888).also {
            saveCanvas.setBitmap(it)
        }

        val rect = saveCanvas
        // Moves displayRect's corner to the origin and scales back up, e.g. translate (0, -420)
        // then scale 2. This carries the on-screen pan and zoom over at full resolution.
        val matrix = Matrix().apply {
            preTranslate(-displayRect.left, -displayRect.top)
            postScale(scale, scale)
        }

        rect.concat(matrix)
        rect.concat(transformMatrix)
        bitmap.ifNotRecycled {
            rect.drawBitmap(it, imageMatrix, unusedPaint)
        }
        maskBitmap.ifNotRecycled {
            rect.drawBitmap(it, imageMatrix, maskPaint)
        }

        return saveBitmap
    }

    /**
     * first throws NoSuchElementException when no face is selected.
     */
    val selectedFaceId: String
        get() = faces.first { it.selected }.faceId

    override fun onDraw(canvas: Canvas) {
        // The bitmap and mask are drawn through imageMatrix under transformMatrix; the face rects
        // add imageMatrix to the canvas further down.
        canvas.concat(transformMatrix)

        bitmap.ifNotRecycled {
            canvas.drawBitmap(it, imageMatrix, unusedPaint)
        }

        if (!interacting) {
            maskBitmap.ifNotRecycled {
                canvas.drawBitmap(it, imageMatrix, maskPaint)
            }
        }

        if (!faceSelectionActive) {
            return
        }

        canvas.concat(imageMatrix)
        faces.forEach {
            canvas.drawRect(it.face, if (!it.selected) facePaint else selectedFacePaint)
        }
    }

    /**
     * Scratch buffers reused by onScale, so a scale event allocates none of them.
     */
    private val scaleMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    private val focusPoint = FloatArray(2)
    override fun onSingleTapUp(e: MotionEvent) {
        if (!faceSelectionActive) {
            return
        }
        // The same chain the face rects are drawn with; its inverse takes the tap into face-rect
        // coordinates.
        val viewToImage = faceMatrix.apply {
            reset()
            preConcat(transformMatrix)
            preConcat(imageMatrix)
        }
        // A matrix that cannot be inverted, such as one with zero scale, makes the tap do nothing.
        if (!viewToImage.invert(inverseFaceMatrix)) {
            return
        }

        val tapPosition = floatArrayOf(e.x, e.y)
        inverseFaceMatrix.mapPoints(tapPosition)

        val tapped = faces.firstOrNull { it.face.contains(tapPosition[0], tapPosition[1]) } ?: return
        faces.forEach {
            // Exactly one face ends up selected, matched by faceId.
            it.selected = it.faceId == tapped.faceId
        }
        if (faces.size > 1) {
            faces.sortWith(SelectedFirstComparator())
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This must come before fitBitmapToView, which reads viewRect.
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        fitBitmapToView()
    }

    private val faceMatrix = Matrix()
    private val inverseFaceMatrix = Matrix()

    // Both detectors have to receive every event, so no short-circuit here.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        if (event == null) false else gestureHandler.gestureDetector.onTouchEvent(event) or gestureHandler.scaleDetector.onTouchEvent(
            event
        )

    /**
     * Scratch objects for onInteractionEnd.
     */
    private val tempRect = RectF()
    private val tempMatrix = Matrix()
    fun setEditBitmapState(bitmapState: EditBitmapState) {
        bitmap = bitmapState.beforeBitmap
        maskBitmap = bitmapState.afterBitmap
        fitBitmapToView()
    }

    fun setMaskAlpha(alpha: Int) {
        // A paint alpha from 0 to 255, used by both onDraw and getResultBitmap.
        maskPaint.alpha = alpha
        invalidate()
    }

    fun setNewFaces(faces: List<EditFace>) {
        this.faces.clear()
        // The faces are copied in, so later changes to the caller's list are not seen.
        this.faces.addAll(faces)
        if (this.faces.size > 1) {
            // The sort is stable, so unselected faces keep their given order.
            this.faces.sortWith(SelectedFirstComparatorAlt())
        }
        invalidate()
    }
}
