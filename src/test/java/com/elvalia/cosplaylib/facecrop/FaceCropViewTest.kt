package com.elvalia.cosplaylib.facecrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elvalia.cosplaylib.facecrop.model.Conditions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The crop control as a screen lays it out: a photo with one face, framed by setFaceRect; a drag
 * moves the photo under the crop box until the face leaves it, and framing the face again resets
 * the crop onto it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCropViewTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0))
    }

    @Test
    fun aDragMovesThePhotoUnderTheCropAndFramingTheFaceResetsIt() {
        val view = photoOnScreen()
        // the first frame lays the view out, which fits the photo to it
        idle(100)
        assertTrue(view.width > 0)
        val conditions = mutableListOf<Conditions>()
        view.observeConditions = { conditions += it }

        // the face and the frame around it that the screen zooms into the crop square
        val face = RectF(450f, 350f, 550f, 450f)
        val frame = RectF(350f, 250f, 650f, 550f)
        view.setFaceList(listOf(face))
        view.setFaceRect(frame)
        idle(600)
        assertEquals(Conditions.SUCCESS, conditions.last())
        val framed = view.cropRectangle
        assertEquals(face.centerX(), framed.centerX(), 2f)

        // dragging to the right moves the photo right, so the crop shows more of its left side
        drag(view, view.width * 0.4f)
        idle(400)
        assertTrue(view.cropRectangle.left < framed.left - 50)
        assertEquals(Conditions.NOT_CONTAINS_FACE, conditions.last())

        view.setFaceRect(frame)
        idle(600)
        assertEquals(Conditions.SUCCESS, conditions.last())
        assertEquals(face.centerX(), view.cropRectangle.centerX(), 2f)
    }

    @Test
    fun facesGivenBeforeTheFirstLayoutFollowThePhotoOntoTheScreen() {
        val view = photoOnScreen()
        // the screen hands over the faces before the first frame has sized the view
        assertEquals(0, view.width)
        view.setFaceList(listOf(RectF(450f, 350f, 550f, 450f)))
        idle(100)
        assertTrue(view.width > 0)
        val conditions = mutableListOf<Conditions>()
        view.observeConditions = { conditions += it }

        view.setFaceRect(RectF(350f, 250f, 650f, 550f))
        idle(600)
        assertEquals(Conditions.SUCCESS, conditions.last())
    }

    /** A crop view set as an activity's content with a 1000 px square photo, not laid out yet. */
    private fun photoOnScreen(): FaceCropView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return FaceCropView(activity).also {
            activity.setContentView(it)
            it.setBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        }
    }
}
