/*
 * Gives the fragment's view two-finger pinch zoom: the zoomable view under the fingers is moved
 * into a full-screen dialog, scaled with the pointers, and animated back when fewer than two
 * fingers remain. All gesture state sits in one lazily created helper held in o4.a_2.a, so a
 * gesture spans many onTouch calls. The first two-pointer event finds the target and builds the
 * dialog. Later two-pointer events scale and move it, and the first event with fewer pointers
 * starts the return animation.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.animation.ValueAnimator
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.aghajari.zoomhelper.PlaceHolderView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class PinchZoomTouchListener(@JvmField val fragment: ResultDetailFragmentAll) :
    View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so other touch handling still receives it.
        if (fragment.viewModel.isZoomDisabled) return false
        if (o4.a_2.a == null) {
            // Shared zoom helper with its default settings
            o4.a_2.a = o4.h_2().apply {
                f = ArrayList()
                g = ArrayList()
                h = ArrayList()
                k = 0
                // In the move branch, -1f for r means there is no upper scale limit, and s = 1f
                // stops a pinch from shrinking the view below its original size.
                r = -1f
                s = 1f
                t = 6f
                u = 0.8f
                v = -16777216
                w = o4.c_2.ZoomLayoutStyle
                // A negative duration is replaced by the platform's short animation time on the
                // first touch that reaches that check.
                x = -1L
                y = 80L
                z = 30L
                A = true
                B = -10f
                C = true
            }
        }
        val helper = o4.a_2.a!!
        if (fragment.view == null) {
            return false
        }
        val roots = arrayOf(fragment.requireView())
        // When helper.C is false, the listener does nothing further and returns the stored
        // helper.e.
        if (!helper.C) {
            return helper.e
        }
        val activityContext = roots[0].context
        if (helper.x < 0L) {
            helper.x =
                activityContext.resources.getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
        }
        if (motionEvent.pointerCount >= 2) {
            // A null helper.a means no zoom is in progress, so this setup runs only once, at the
            // start of a gesture.
            if (helper.a == null) {
                // Looks for the zoomable view under both pointers
                var zoomTarget: View? = null
                val firstPointer = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(0, firstPointer)
                val secondPointer = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(1, secondPointer)
                // roots holds only the fragment's root view. A root tagged skip_zoom_layout is
                // ignored. Otherwise the root itself is taken if o4.d_2.b accepts both pointers
                // and it is tagged zoomable; failing that, a ViewGroup root yields the child
                // returned by o4.d_2.a.
                for (candidate in roots) {
                    if (candidate.getTag(o4.b_2.skip_zoom_layout) != null) {
                        continue
                    }
                    if (o4.d_2.b(candidate, firstPointer.x, firstPointer.y, secondPointer.x, secondPointer.y) &&
                        candidate.getTag(o4.b_2.zoomable) != null
                    ) {
                        zoomTarget = candidate
                        break
                    }
                    if (candidate is ViewGroup) {
                        val child: View? = o4.d_2.a(
                            candidate,
                            firstPointer.x,
                            firstPointer.y,
                            secondPointer.x,
                            secondPointer.y
                        )
                        if (child != null) {
                            zoomTarget = child
                            break
                        }
                    }
                }
                // With no target found, helper.a stays null, so the next two-pointer event
                // searches again.
                if (zoomTarget == null) {
                    return false
                }
                helper.a = zoomTarget
                // Resetting B to -10f makes the first scale update below always write the
                // background alpha.
                helper.B = -10f
                helper.e = false
                val startingPositionOnScreen = IntArray(2)
                helper.i = startingPositionOnScreen
                // This is the target's screen position before it moves. It becomes the dialog
                // margins, so the view appears in the same place, and the origin for the pivot and
                // translation.
                zoomTarget.getLocationOnScreen(startingPositionOnScreen)
                val containerLayout = FrameLayout(activityContext)
                val zoomBackground = View(activityContext)
                helper.d = zoomBackground
                zoomBackground.setBackgroundColor(helper.v)
                // The background starts fully transparent and grows more opaque as the pinch scale
                // moves away from 1.
                helper.d?.alpha = 0f
                containerLayout.addView(
                    helper.d,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                val mdialog = Dialog(activityContext, helper.w)
                helper.c = mdialog
                mdialog.addContentView(
                    containerLayout,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                if (helper.a != null) {
                    for (callback in helper.h) {
                        callback.a()
                    }
                }
                helper.c?.show()
                // The parent, the child index and the layout params are saved so the target can
                // return to its slot. Meanwhile a PlaceHolderView holds that slot with the
                // original params.
                val youViewPlaceholder = zoomTarget.parent as ViewGroup
                helper.b = youViewPlaceholder
                helper.k = youViewPlaceholder.indexOfChild(helper.a)
                helper.o = zoomTarget.layoutParams
                val zoomViewParentParams =
                    FrameLayout.LayoutParams(zoomTarget.width, zoomTarget.height)
                helper.p = zoomViewParentParams
                zoomViewParentParams.leftMargin = helper.i!![0]
                helper.p?.topMargin = helper.i!![1]
                val zoomViewPlaceholder = PlaceHolderView(zoomTarget.context)
                zoomViewPlaceholder.a = zoomTarget
                helper.q = zoomViewPlaceholder
                val canZoomOut = helper.A
                zoomViewPlaceholder.isEnabled = canZoomOut
                val youViewPlaceholderIndex = helper.k ?: 0
                helper.b?.addView(helper.q, youViewPlaceholderIndex, helper.o)
                // The target must leave its old parent before it is added to the dialog container,
                // because an Android view can have only one parent.
                helper.b?.removeView(zoomTarget)
                containerLayout.addView(helper.a, helper.p)
                if (canZoomOut) {
                    zoomTarget.postDelayed(o4.e_2(helper), helper.y)
                }
                val point1 = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(0, point1)
                val point2 = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(1, point2)
                // This records the starting pinch distance l and midpoint j. For pointers at
                // (100,200) and (400,600): dx 300, dy 400, l = 500, j = (250,400).
                val horizontal = (point2.x.toDouble() - point1.x.toDouble()).pow(2.0)
                helper.l =
                    sqrt((point2.y.toDouble() - point1.y.toDouble()).pow(2.0) + horizontal).toInt()
                helper.j = intArrayOf(
                    ((point2.x + point1.x) / 2f).toInt(),
                    ((point2.y + point1.y) / 2f).toInt()
                )
                // m and n give the first pointer's position relative to the target's screen
                // origin, and they are used as the scale pivot.
                helper.m = motionEvent.rawX - helper.i!![0]
                helper.n = motionEvent.rawY - helper.i!![1]
                helper.c()
            } else {
                val point1 = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(0, point1)
                val point2 = MotionEvent.PointerCoords()
                motionEvent.getPointerCoords(1, point2)
                val currentMiddlePoint = intArrayOf(
                    ((point2.x + point1.x) / 2f).toInt(),
                    ((point2.y + point1.y) / 2f).toInt()
                )
                val horizontal = (point2.x.toDouble() - point1.x).pow(2.0)
                val currentDistance =
                    sqrt((point2.y.toDouble() - point1.y).pow(2.0) + horizontal).toInt().toDouble()
                val initialDistance = helper.l.toDouble()
                // This is the relative change in distance. At 750 against 500, scale is 0.5 and
                // newScale 1.5. At 250, scale is -0.5 and newScale 0.5, which is then raised to s
                // = 1.
                val scale = (currentDistance - initialDistance) / initialDistance
                helper.a!!.pivotX = helper.m
                helper.a!!.pivotY = helper.n
                var newScale = (1 + scale).toFloat()
                val minScale = helper.s
                if (minScale != -1f) {
                    newScale = max(minScale, newScale)
                }
                val maxScale = helper.r
                // r caps the scale unless it is -1f, and Float.MIN_VALUE keeps the result
                // positive.
                val targetScale = min(
                    Float.MAX_VALUE,
                    max(Float.MIN_VALUE, if (maxScale != -1f) min(maxScale, newScale) else newScale)
                )
                helper.a!!.scaleX = targetScale
                helper.a!!.scaleY = targetScale
                // The new position is the start position plus how far the midpoint has travelled.
                // For example, a midpoint moved from (250,400) to (270,390) shifts the view by
                // (+20,-10).
                if (helper.j != null && helper.i != null) {
                    helper.e(
                        (currentMiddlePoint[0] - helper.j!![0] + helper.i!![0]).toFloat(),
                        (currentMiddlePoint[1] - helper.j!![1]).toFloat() + helper.i!![1]
                    )
                }
                helper.b(targetScale, motionEvent)
                val scaleEndReached = helper.B
                // Alpha is rewritten only when the scale changed: min(u, |scale/t|). With the
                // defaults u 0.8 and t 6, scale 0.5 gives about 0.083, and alpha reaches 0.8 at
                // scale 4.8.
                if (scaleEndReached == -10f || scaleEndReached != targetScale) {
                    helper.B = targetScale
                    helper.d?.alpha =
                        max(min(helper.u, abs(scale / helper.t).toFloat()), 0f)
                }
            }
            return true
        }
        // With fewer than two pointers and no zoom in progress, the event is not consumed.
        val zoomTarget = helper.a ?: return false
        // helper.e was cleared at the start of the gesture and is set here, so the return
        // animation starts only once per gesture.
        if (!helper.e) {
            helper.B = -10f
            if (helper.i != null) {
                helper.e = true
                // The current scale, margins, background alpha and start position are captured and
                // handed to o4.f_2 and o4.i_2. The animator runs from 0 to 1 over helper.x ms.
                val scaleStartY = zoomTarget.scaleY
                val scaleStartX = helper.a!!.scaleX
                val paddingStartX = helper.p!!.leftMargin
                val paddingStartY = helper.p!!.topMargin
                val backgroundAlphaStart = helper.d!!.alpha
                val startPositionX = helper.i!![0]
                val startPositionY = helper.i!![1]
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.duration = helper.x
                animator.addUpdateListener(
                    o4.f_2(
                        helper,
                        scaleStartY,
                        scaleStartX,
                        paddingStartX,
                        paddingStartY,
                        startPositionX,
                        startPositionY,
                        backgroundAlphaStart
                    )
                )
                animator.addListener(
                    o4.i_2(
                        helper,
                        scaleStartY,
                        scaleStartX,
                        paddingStartX,
                        paddingStartY,
                        startPositionX,
                        startPositionY,
                        animator
                    )
                )
                animator.start()
            }
        }
        // Events with fewer than two pointers are consumed for as long as a zoom target is set,
        // including after the animation has begun.
        return true
    }
}
