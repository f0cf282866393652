/*
 * Cross-fades through a list of foreground images drawn over a base image, wrapping from the last
 * image back to the first. setup stores the state and bounds, then a main-thread coroutine loads
 * the base bitmap and each foreground bitmap, gives each a center-crop matrix, requests a redraw
 * and starts the cycle if the state is running. release starts the animator only once every bitmap
 * is loaded and not recycled. Each time the animator ends, its end listener moves currentIndex on,
 * resets the two alphas and restarts it, until prepare clears running and cancels it.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapWithMatrix
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import state.MediaState
import app.transition.TransitionState
import app.transition.TransitionState.MultipleImageFadeTransition

internal class MultipleImageFadeTransitionDrawer : BeforeAfterDrawer {

    // Drawing Base ==================================================================================================

    private data class ItemData(
        val mediaState: MediaState,
        var bitmap: Bitmap? = null,
        var matrix: Matrix? = null,
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG),
    )

    /**
     * All available transition state for the drawer.
     */
    private var state: MultipleImageFadeTransition? = null

    /**
     * The bounds of the drawer.
     */
    private val bounds = RectF()

    /**
     * The items of the transition images.
     */
    private val items = ArrayList<ItemData>()

    /**
     * The scope to use for asynchronous operations in this drawer.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Drawing Animation =============================================================================================

    private var placeholderItem: ItemData? = null
    /**
     * Set to the base item as soon as its bitmap and matrix exist, so draw can show the base image
     * before the foreground bitmaps finish loading.
     */
    private var fallbackItem: ItemData? = null

    /**
     * basePaint keeps full alpha; draw uses currentPaint for the item at currentIndex and
     * nextPaint for the item after it.
     */
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val nextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Always in 0 until items.size - 1 while running, because the end listener wraps the last
     * index back to 0.
     */
    private var currentIndex: Int = 0

    /**
     * One fade is 800 ms after a 300 ms delay. With the linear interpolator the animated fraction
     * equals the elapsed fraction, so each step takes about 1100 ms.
     */
    private val animator = ValueAnimator.ofFloat(0F, 1F).apply {
        duration = 800
        interpolator = LinearInterpolator()
        startDelay = 300
    }

    /**
     * Run flag of the main animation.
     */
    private var running = false

    /**
     * Attached only in release and removed in prepare, so animator ticks reach it only during a
     * run.
     */
    private val updateListener = CrossfadeUpdateListener(this)

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            // Android's ValueAnimator.cancel also calls onAnimationEnd, so this guard stops a
            // cancel from prepare restarting the loop.
            if (!running) return

            // With 3 items the index goes 0 → 1 → 2 → 0.
            currentIndex = if (currentIndex == items.size - 1) 0 else currentIndex + 1

            // The item that just faded in becomes the current item at full alpha, and the new next
            // item starts invisible.
            nextPaint.alpha = 0
            currentPaint.alpha = 255

            animator.start()
        }
    }

    /**
     * The end listener is added once for the drawer's lifetime, while the update listener is added
     * and removed on each run.
     */
    init {
        nextPaint.alpha = 0
        currentPaint.alpha = 255
        animator.addListener(animatorListener)
    }

    /**
     * The initialization job of the animation.
     */
    private var setupJob: Job? = null

    /**
     * Listens when a animation starts.
     */
    internal var startCallback: (() -> Any?)? = null

    /**
     * running is cleared before cancel, so the onAnimationEnd that cancel triggers returns early
     * instead of restarting.
     */
    override fun prepare() {
        running = false
        currentIndex = 0
        nextPaint.alpha = 0
        currentPaint.alpha = 255
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    /**
     * Calls made before loading finishes return without effect. The setup coroutine calls this
     * again after loading when the state is running.
     */
    override fun release() {
        if (state == null) return
        if (running) return
        if (!isReady()) return

        running = true
        animator.addUpdateListener(updateListener)
        animator.start()
        startCallback?.invoke()
    }

    override fun draw(canvas: Canvas) {
        if (isReady()) {
            canvas.drawBitmapWithMatrix(placeholderItem!!.bitmap, placeholderItem!!.matrix!!, basePaint)
            // The last item fades into items[0], which closes the loop.
            if (currentIndex == items.size - 1) {
                canvas.drawBitmapWithMatrix(items[currentIndex].bitmap, items[currentIndex].matrix!!, currentPaint)
                canvas.drawBitmapWithMatrix(items[0].bitmap, items[0].matrix!!, nextPaint)
            } else {
                canvas.drawBitmapWithMatrix(items[currentIndex].bitmap, items[currentIndex].matrix!!, currentPaint)
                canvas.drawBitmapWithMatrix(items[currentIndex + 1].bitmap, items[currentIndex + 1].matrix!!, nextPaint)
            }
        } else {
            // Until isReady is true, only the base image is drawn, and only if its matrix has been
            // computed.
            fallbackItem?.let { itemData ->
                itemData.matrix?.let { matrix ->
                    canvas.drawBitmapWithMatrix(itemData.bitmap, matrix, basePaint)
                }
            }
        }
    }

    override fun setup(
        parent: View,
        viewRect: RectF,
        viewState: TransitionState,
        invalidateRequested: UploadActionFunction
    ) {
        // Early return if input is not expected type.
        if (viewState !is MultipleImageFadeTransition) return

        // Store the parameters.
        this.state = viewState
        this.bounds.set(viewRect)
        this.startCallback = invalidateRequested
        // Cancelling the previous load keeps two setup coroutines from filling items and the item
        // fields at once.
        setupJob?.cancel()
        
        // Runs on the main dispatcher, so the item fields are changed on the same thread that
        // draws and animates.
        setupJob = scope.launch {

            items.clear()
            items.addAll(
                viewState.foregroundMediaStates.map {
                    ItemData(mediaState = it)
                }
            )

            // Kept local until every bitmap is loaded. isReady reads the field, so it stays false
            // until this item is published below.
            val placeholderItem = ItemData(mediaState = viewState.backgroundMediaState)
            loadPlaceholderBitmap(parent.context, placeholderItem)

            fallbackItem = placeholderItem
            // Computed early so the fallback draw has a matrix while the foreground bitmaps load.
            placeholderItem.matrix = createCenterCropMatrix(placeholderItem.bitmap)

            // Loads the base bitmap again into the same item, then each foreground bitmap in
            // order.
            loadTransitionBitmaps(parent.context, placeholderItem, items)

            // Recomputed because the call above replaced the base item's bitmap.
            placeholderItem.matrix = createCenterCropMatrix(placeholderItem.bitmap)
            items.forEach {
                it.matrix = createCenterCropMatrix(it.bitmap)
            }

            placeholderItem.also {
                this@MultipleImageFadeTransitionDrawer.placeholderItem = it
            }

            invalidateRequested()

            if (viewState.isRunning) {
                release()
            }
        }
    }

    /**
     * Loads the placeholder image.
     */
    private suspend fun loadPlaceholderBitmap(context: Context, item: ItemData) {
        val imageLastResult = context.loadImageResult(item.mediaState)

        // A null drawable or a drawable that is not a BitmapDrawable leaves the bitmap null, so
        // isReady stays false.
        item.bitmap = imageLastResult.drawable
            .let { it as? BitmapDrawable }
            ?.bitmap
    }

    /**
     * Loads one image at a time, so the total wait is the sum of every load.
     */
    private suspend fun loadTransitionBitmaps(context: Context, fallback: ItemData, items: ArrayList<ItemData>) {
        // Fallback
        val imageStartResult = context.loadImageResult(fallback.mediaState)

        fallback.bitmap = imageStartResult.drawable
            .let { it as? BitmapDrawable }
            ?.bitmap

        // Others
        items.forEach {
            val imageEndResult = context.loadImageResult(it.mediaState)

            it.bitmap = imageEndResult.drawable
                .let { drawable -> drawable as? BitmapDrawable }
                ?.bitmap
        }
    }

    private fun isReady(): Boolean {
        val mediaStates = state?.foregroundMediaStates ?: return false
        // A count that differs from the state's list means loading has not finished.
        if (items.size != mediaStates.size) return false

        // A null bitmap gives null == false, which is false, so an unloaded item counts as not
        // ready.
        val foregroundsReady = items.all { it.bitmap?.isRecycled == false }
        val placeholderReady = placeholderItem?.bitmap
            ?.let { !it.isRecycled }
            ?: false

        return foregroundsReady && placeholderReady
    }

    /**
     * Scales by the larger of the two ratios so the bitmap covers the bounds, then centers the
     * overflow. For bounds 400×300 and a 200×200 bitmap the ratios are 2 and 1.5, so the scale is
     * 2, the scaled size is 400×400 and the translation is (0, -50).
     */
    private fun createCenterCropMatrix(bitmap: Bitmap?): Matrix {
        val bitmapWidth = bitmap?.width?.toFloat() ?: 0F
        val bitmapHeight = bitmap?.height?.toFloat() ?: 0F

        val widthDiff = bounds.width() / bitmapWidth
        val heightDiff = bounds.height() / bitmapHeight

        val scaleAmount = max(widthDiff, heightDiff)

        val scaledUpBitmapWidth = bitmapWidth * scaleAmount
        val scaledUpBitmapHeight = bitmapHeight * scaleAmount

        val diffX = (scaledUpBitmapWidth - bounds.width()) / 2F
        val diffY = (scaledUpBitmapHeight - bounds.height()) / 2F

        val finalX = -diffX
        val finalY = -diffY

        return Matrix().apply {
            setScale(scaleAmount, scaleAmount)
            postTranslate(finalX, finalY)
        }
    }
}
