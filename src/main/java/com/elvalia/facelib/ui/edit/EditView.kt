/*
 * Shows an image being edited with pinch zoom and drag panning, and draws face rectangles that can
 * be tapped to select a face. setEditBitmapState and onSizeChanged both rebuild fitMatrix, which
 * centers the bitmap in the view; gestures then change displayMatrix, which onDraw applies to the
 * whole canvas. GestureHandler turns touches into onScale2, onScroll2, onLongPress2 and
 * onSingleTapUp calls, and onGestureEnd animates displayMatrix back into bounds. Faces are held
 * with the selected one first, both after setNewFaces and after a tap.
 */
package com.elvalia.facelib.ui.edit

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
import com.elvalia.facelib.R
import com.elvalia.facelib.util.animateMatrix
import com.elvalia.facelib.util.calculateSize
import app.extensions.ifNotRecycled
import gesture.GestureHandler
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * A [View] that is responsible for displaying the edit result of the face edit feature.
 */
class EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureHandler.GestureCallbacks {

    /*
    Gesture handler for handling the touch events.
     */

    private val gestureHandler = GestureHandler(context, this)

    /*
    Bitmap that is going to be edited.
     */

    private var bitmap: Bitmap? = null

    /*
    Preview bitmap of the edited result.
     */

    private var previewBitmap: Bitmap? = null

    /*
    Mask bitmap for edit operation.
     */

    private var maskBitmap: Bitmap? = null

    /**
     * Holds the bitmap bounds in its own pixels; fitMatrix maps them into displayRect, the
     * centered fit area in view coordinates.
     */
    private val bitmapRect = RectF()
    val fitMatrix = Matrix()
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stays empty until onSizeChanged runs, so any fit built before layout uses a scale of zero.
     */
    private val viewRect = RectF()
    private val displayRect = RectF()

    /**
     * Set by a long press and cleared at gesture end; while it is true the mask is not drawn.
     */
    private var isInteracting = false

    /*
    Fired when long press gesture is detected.
     */

    var onLongPress: (() -> Unit)? = null

    var isPreviewMode: Boolean = false

    /**
     * The two stroke widths are in screen pixels; updateFitMatrix converts them into face-rect
     * units.
     */
    private val selectedStrokeWidth =
        resources.getDimensionPixelSize(R.dimen.face_lib_selected_face_rect_stroke_width)
            .toFloat()

    private val strokeWidth =
        resources.getDimensionPixelSize(R.dimen.face_lib_face_rect_stroke_width)
            .toFloat()

    private val selectedFacePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.face_lib_on_surface)
        }

    private val facePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.face_lib_on_surface_60)
        }

    /**
     * Kept ordered with the selected face first, so that both drawing and tap hit-testing reach it
     * before the others.
     */
    private val faces = mutableListOf<EditFace>()
    private var faceSelectionActive = false

    /*
    Scale that fits the bitmap into the view.
    It will be calculated with respect to [Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)].
     */

    private var baseScale = 1f

    /*
    Transform for translating and scaling operations.
    */

    private val displayMatrix = Matrix()

    /*
    A predefined values for fast calculations.
     */

    private val matrixValues = FloatArray(9)
    private val touchPoint = floatArrayOf(0f, 0f)
    private val inverseDisplayMatrix = Matrix()
    private val combinedMatrix = Matrix()
    private val inverseCombinedMatrix = Matrix()

    /*
    Used for calculating the size of the bitmap rect after all the transformations applied.
    */

    private val scaledRect = RectF()

    /*
   When a gesture ends, this matrix is filled with valid translation / scale values
   and the display matrix is animated towards it.
    */

    private val correctionMatrix = Matrix()

    /**
     * In here we set bitmaps that are going to be displayed.
     *
     * @param bitmapState Bitmaps that are going to be displayed.
     */

    fun setEditBitmapState(bitmapState: EditBitmapState) {
        // All three bitmaps are replaced together; only currentBitmap affects the fit.
        this.bitmap = bitmapState.currentBitmap
        this.previewBitmap = bitmapState.previewBitmap
        this.maskBitmap = bitmapState.maskBitmap
        updateFitMatrix()
    }

    fun setFaceSelectionActive(faceSelectionActive: Boolean) {
        this.faceSelectionActive = faceSelectionActive
        invalidate()
    }

    /**
     * The given list is copied in, so sorting and later selection changes never reorder the
     * caller's list.
     */
    fun setNewFaces(faces: List<EditFace>) {
        this.faces.clear()
        this.faces.addAll(faces)
        // A single face needs no sort; with more, the stable sort moves the selected face to the
        // front and keeps the others in order.
        if (this.faces.size > 1) {
            this.faces.sortWith(SelectedFirstFaceComparator())
        }
        invalidate()
    }

    /**
     * Initializes a transformation by fitting the bitmap to the parent view.
     * It will calculate the inner center fit matrix.
     */

    private fun updateFitMatrix() {
        // With no bitmap the old fit stays. onSizeChanged calls this again, so a bitmap set before
        // layout is refitted once the view has a size.
        val localBitmap = bitmap ?: return

        // initializing variables...

        bitmapRect.set(0f, 0f, localBitmap.width.toFloat(), localBitmap.height.toFloat())

        val widthScale = viewRect.width() / bitmapRect.width()
        val heightScale = viewRect.height() / bitmapRect.height()

        // Picks the smaller ratio so the whole bitmap fits. Example: a 1080x1920 view and a
        // 2160x2160 bitmap give 0.5 and about 0.889, so baseScale is 0.5; dx = (1080 - 1080) / 2 =
        // 0 and dy = (1920 - 1080) / 2 = 420, centering it vertically.
        baseScale = min(widthScale, heightScale)

        val dx = (viewRect.width() - bitmapRect.width() * baseScale) / 2f
        val dy = (viewRect.height() - bitmapRect.height() * baseScale) / 2f

        // building fit matrix to fit the bitmap into the view ...

        fitMatrix.setScale(baseScale, baseScale)
        fitMatrix.postTranslate(dx, dy)
        fitMatrix.mapRect(displayRect, bitmapRect)

        val inverse = Matrix()
        fitMatrix.invert(inverse)

        // Face rects are drawn under fitMatrix, which scales strokes by baseScale, so the width is
        // divided by it first: with baseScale 0.5 a 4 px stroke becomes 8 units and shows as 4 px
        // at the fit zoom.
        selectedFacePaint.strokeWidth = inverse.mapRadius(selectedStrokeWidth)
        facePaint.strokeWidth = inverse.mapRadius(strokeWidth)

        // requesting redraw for built matrices ...
        invalidate()
    }

    /*
    Gets the selected face's id.
     */

    fun getSelectedFaceId(): String = faces.first { it.isSelected }.faceId

    /*
    Drawing the custom components. It is consisting of 3 main elements.
    1) Display bitmap, or preview bitmap in preview mode
    2) Mask bitmap unless a long press is in progress
    3) Face rects while face selection is active
     */

    override fun onDraw(canvas: Canvas) {
        // Everything below is drawn through fitMatrix in displayMatrix space, so zoom and pan move
        // the image, the mask and the face rects together.
        canvas.concat(displayMatrix)

        if (!isPreviewMode) {
            // ifNotRecycled lets a null or recycled bitmap be skipped in place of drawing it.
            bitmap.ifNotRecycled { bitmap ->
                canvas.drawBitmap(bitmap, fitMatrix, fillPaint)
            }
        } else {
            previewBitmap.ifNotRecycled { bitmap ->
                canvas.drawBitmap(bitmap, fitMatrix, fillPaint)
            }
        }

        if (!isInteracting) {
            maskBitmap.ifNotRecycled { maskBitmap ->
                canvas.drawBitmap(maskBitmap, fitMatrix, fillPaint)
            }
        }

        if (faceSelectionActive) {
            // Added on top of displayMatrix, so face rects are given in the coordinates that
            // fitMatrix maps into the view.
            canvas.concat(fitMatrix)
            faces.forEach { editFace ->
                canvas.drawRect(editFace.rect, if (editFace.isSelected) selectedFacePaint else facePaint)
            }
        }
    }

    /**
     * Taps are ignored unless face selection is active, so the face list and its order change only
     * when the rects are shown.
     */
    override fun onSingleTapUp(e: MotionEvent) {
        if (!faceSelectionActive) return
        // mapping the tap point into the coordinates of the face rects
        combinedMatrix.reset()
        // preConcat gives display times fit, the same chain onDraw uses for face rects, so its
        // inverse maps a screen tap back into face-rect coordinates.
        combinedMatrix.preConcat(displayMatrix)
        combinedMatrix.preConcat(fitMatrix)
        // A matrix that cannot be inverted, such as one with zero scale before layout, ends the
        // tap with no change.
        if (!combinedMatrix.invert(inverseCombinedMatrix)) return
        val tapPoint = floatArrayOf(e.x, e.y)
        inverseCombinedMatrix.mapPoints(tapPoint)

        // Because the selected face comes first, a tap on overlapping rects keeps the current
        // selection.
        faces.firstOrNull { editFace ->
            editFace.rect.contains(tapPoint[0], tapPoint[1])
        }?.let { selectedFace ->
            faces.forEach { editFace ->
                editFace.isSelected = editFace.faceId == selectedFace.faceId
            }

            if (faces.size > 1) {
                faces.sortWith(SelectedFirstComparator())
            }

            invalidate()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        updateFitMatrix()
    }

    /*
    Passing touch events to the gesture detectors and returning if consumed or not
     */

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is reported as not consumed.
        event ?: return false

        // handling gesture events
        val consumedByScale = gestureHandler.scaleDetector.onTouchEvent(event)
        // Both detectors are called before the results are combined, so the gesture detector still
        // sees every event when the scale detector consumes it.
        val consumedByGesture = gestureHandler.gestureDetector.onTouchEvent(event)

        return consumedByScale || consumedByGesture
    }

    override fun onLongPress2() {
        isInteracting = true
        invalidate()

        // The mask is hidden before the listener runs; it comes back in onGestureEnd.
        onLongPress?.invoke()
    }

    override fun onScale2(detector: ScaleGestureDetector) {
        // inverting the display matrix for mapping the focal point ...
        inverseDisplayMatrix.reset()
        // preScale works in pre-display coordinates, so the focus point is mapped back through the
        // inverse; this keeps the point under the fingers fixed on screen.
        displayMatrix.invert(inverseDisplayMatrix)

        // mapping focal point into the inverse display matrix
        touchPoint[0] = detector.focusX
        touchPoint[1] = detector.focusY

        inverseDisplayMatrix.mapPoints(touchPoint)

        // preventing scaling more than the limits
        val detectedScaleFactor = max(0.1f, min(detector.scaleFactor, 5f))

        // scaling with the respect to detected focal point
        displayMatrix.preScale(
            detectedScaleFactor,
            detectedScaleFactor,
            touchPoint[0],
            touchPoint[1]
        )

        // getting new scale factor after scaling operation
        displayMatrix.getValues(matrixValues)
        // The length of the transformed x axis, sqrt(scaleX² + skewY²), times the fit scale, which
        // equals the total zoom when there is no rotation.
        val currentScaleFactor =
            sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y].toDouble() * matrixValues[Matrix.MSKEW_Y]).toFloat() * baseScale

        // checking the boundaries of the current scale factor
        when {
            // Limits total zoom to between half and five times baseScale. Example: with baseScale
            // 0.5 and a current scale of 0.2, the correction is 0.25 / 0.2 = 1.25, bringing the
            // scale back up to 0.25.
            currentScaleFactor < baseScale / 2f -> {
                val correction = (baseScale / 2f) / currentScaleFactor
                displayMatrix.preScale(correction, correction, touchPoint[0], touchPoint[1])
            }
            currentScaleFactor > baseScale * 5f -> {
                val correction = (baseScale * 5f) / currentScaleFactor
                displayMatrix.preScale(correction, correction, touchPoint[0], touchPoint[1])
            }
        }

        // redrawing view after zoom operation
        invalidate()
    }

    /*
    Handles translation operation.
     */

    override fun onScroll2(distanceX: Float, distanceY: Float) {
        // GestureDetector distances are the previous position minus the current one, so they are
        // negated to make the image follow the finger.
        displayMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    /*
   Gesture finish callback to check invalid translations or scaling.
    */

    override fun onGestureEnd() {
        isInteracting = false
        invalidate()

        // Measures where the fitted image now sits on screen, so it can be compared with the fit
        // area and with the view.
        displayMatrix.mapRect(scaledRect, displayRect)
        correctionMatrix.reset()

        when {
            // If the image is no larger than the fit, as measured by calculateSize, the reset
            // correctionMatrix is the identity target, undoing all zoom and pan.
            scaledRect.calculateSize() <= displayRect.calculateSize() -> {
                animateMatrix(
                    displayMatrix,
                    correctionMatrix
                ) { invalidate() }
            }
            // When the image covers the view in both directions, only gaps at the edges are
            // closed. Example: left -100 and right 1000 in a view with right 1080 give dx = 80,
            // moving the right edge to the view edge.
            scaledRect.width() >= viewRect.width() && scaledRect.height() >= viewRect.height() -> {
                val dx = when {
                    scaledRect.right < viewRect.right -> viewRect.right - scaledRect.right
                    scaledRect.left > viewRect.left -> viewRect.left - scaledRect.left
                    else -> 0f
                }

                val dy = when {
                    scaledRect.bottom < viewRect.bottom -> viewRect.bottom - scaledRect.bottom
                    scaledRect.top > viewRect.top -> viewRect.top - scaledRect.top
                    else -> 0f
                }

                correctionMatrix.set(displayMatrix)
                correctionMatrix.postTranslate(dx, dy)
                animateMatrix(
                    displayMatrix,
                    correctionMatrix
                ) { invalidate() }
            }
            // Larger than the fit but not covering the view: the image is moved so its center
            // matches the fit area's center, keeping its scale.
            scaledRect.calculateSize() > displayRect.calculateSize() -> {
                correctionMatrix.set(displayMatrix)
                correctionMatrix.postTranslate(
                    -scaledRect.centerX() + displayRect.centerX(),
                    -scaledRect.centerY() + displayRect.centerY()
                )
                animateMatrix(
                    displayMatrix,
                    correctionMatrix
                ) { invalidate() }
            }
        }
    }

    // Orders the selected face first.
    private class SelectedFirstComparator : Comparator<EditFace> {
        /**
         * Negating isSelected sorts selected faces first, because false orders before true.
         */
        override fun compare(o1: EditFace?, o2: EditFace?): Int {
            val a1: Boolean = !o1!!.isSelected
            val a2: Boolean = !o2!!.isSelected
            return a1.compareTo(a2)
        }
    }

    // Orders the selected face first.
    private class SelectedFirstFaceComparator : Comparator<EditFace> {
        override fun compare(o1: EditFace, o2: EditFace): Int {
            val a1: Boolean = !o1.isSelected
            val a2: Boolean = !o2.isSelected
            return a1.compareTo(a2)
        }
    }

    companion object {
        /**
         * Set to zero and not read by any code in this class.
         */
        const val DEFAULT_INDEX = 0
    }
}
