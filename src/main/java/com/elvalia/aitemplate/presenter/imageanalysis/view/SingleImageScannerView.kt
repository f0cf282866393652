/*
 * An image view that loads its picture through Glide and, while scanning, paints a horizontal
 * gradient band over it whose vertical center is scanY. Two ValueAnimators sweep between just
 * above the top edge and just below the bottom edge, and each is given a lifecycle listener and an
 * update listener that hold this view. updateShader places the band from the current scanY, and
 * onDraw paints it only while scanning is true. Attaching the view starts the downward sweep after
 * a post, and detaching it stops both animators.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import interpolator.SmoothInterpolator
import imagescan.ScanBottomToTopListener
import imagescan.ScanHorizontalUpdateListener
import imagescan.ScanTopToBottomListener
import imagescan.ScanVerticalUpdateListener

class SingleImageScannerView : AppCompatImageView {

    companion object {
        const val INITIAL_OFFSET = 0

        /**
         * This is half the band's height: the band spans scanY ± 100, and both sweeps reach 100
         * beyond each edge so that the band fully enters and leaves the view.
         */
        private const val SCAN_GRADIENT_HEIGHT = 100f
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(
        context,
        attrs,
        defStyle
    )

    private val scanPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This flag prevents a second start when the view is already scanning and gates drawing of the
     * band in onDraw.
     */
    var scanning: Boolean = false

    private val scanRect = RectF()
    var scanY: Float = 0.0F

    lateinit var topToBottomAnimator: ValueAnimator
    lateinit var bottomToTopAnimator: ValueAnimator

    init {
        topToBottomAnimator = ValueAnimator.ofFloat(0.0F, 0.0F).apply {
            duration = 1000
            interpolator = SmoothInterpolator()
            // The 300 ms delay applies only to the downward sweep; the upward one starts without
            // delay.
            startDelay = 300

            addListener(ScanBottomToTopListener(this@SingleImageScannerView))
            addUpdateListener(ScanHorizontalUpdateListener(this@SingleImageScannerView))
        }

        bottomToTopAnimator = ValueAnimator.ofFloat(0.0F, 0.0F).apply {
            duration = 1000
            interpolator = SmoothInterpolator()

            addListener(ScanTopToBottomListener(this@SingleImageScannerView))
            addUpdateListener(ScanVerticalUpdateListener(this@SingleImageScannerView))
        }
    }

    /**
     * The gradient is vertical because both ends share the same x, running from colorStart at
     * scanY - 100 to colorMiddle at scanY + 100; scanRect is then moved to that band across the
     * full width.
     */
    fun updateShader(
        colorStart: Int,
        colorMiddle: Int
    ) {
        val centerX = scanRect.left
        val linearGradient = LinearGradient(
            centerX,
            scanY - SCAN_GRADIENT_HEIGHT,
            centerX,
            scanY + SCAN_GRADIENT_HEIGHT,
            colorStart,
            colorMiddle,
            Shader.TileMode.MIRROR
        )
        scanPaint.setShader(linearGradient)
        scanRect.set(
            0.0F,
            scanY - SCAN_GRADIENT_HEIGHT,
            width.toFloat(),
            scanY + SCAN_GRADIENT_HEIGHT
        )
    }

    /**
     * The ranges follow the current height; for a height of 800, the downward sweep runs from -100
     * to 900 and the upward sweep from 900 to -100.
     */
    fun updateAnimatorRange() {
        topToBottomAnimator.setFloatValues(
            -SCAN_GRADIENT_HEIGHT,
            height.toFloat() + SCAN_GRADIENT_HEIGHT
        )
        bottomToTopAnimator.setFloatValues(
            height.toFloat() + SCAN_GRADIENT_HEIGHT,
            -SCAN_GRADIENT_HEIGHT
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scanning) {
            scanning = true
            topToBottomAnimator.removeAllUpdateListeners()
            bottomToTopAnimator.removeAllUpdateListeners()
            topToBottomAnimator.addUpdateListener(ScanHorizontalUpdateListener(this))
            bottomToTopAnimator.addUpdateListener(ScanVerticalUpdateListener(this))
            // Posting defers the start to the message queue, so updateAnimatorRange reads the
            // height after the pending layout instead of during attach.
            post {
                updateAnimatorRange()
                scanY = 0.0F
                topToBottomAnimator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scanning = false
        // The update listeners are removed before cancel, so no more frame callbacks reach the
        // view; the lifecycle listeners stay attached and still get the cancel and end callbacks.
        topToBottomAnimator.removeAllUpdateListeners()
        bottomToTopAnimator.removeAllUpdateListeners()

        topToBottomAnimator.cancel()
        bottomToTopAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scanning) {
            canvas.drawRect(scanRect, scanPaint)
        }
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This keeps the sweep range matched to the new height.
        updateAnimatorRange()
    }

    fun setImageUrl(url: String) {
        // Glide ties the request to the context's lifecycle, and into(this) replaces any earlier
        // load still pending for this view.
        Glide.with(context)
            .load(url)
            .into(this)
    }

    fun setImageBitmapCustom(bitmap: Bitmap) {
        // Disk caching is turned off, so this in-memory bitmap is not written to Glide's disk
        // cache.
        Glide.with(context)
            .load(bitmap)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(this)
    }
}
