/*
 * Lays out a TiledProgressView in an activity and draws it with native graphics to count filled
 * tiles by pixel colour. It then checks that the cancel button can be hidden and that the pro
 * banner appears after a delay. The main looper is idled by hand, so pending work and the banner's
 * delay run only when the test advances time.
 */
package com.elvalia.cosplaylib.uimodule.tiledprogress

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.TestProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The tiled progress control as a progress screen lays it out: its tiles fill as far as the
 * progress it is given, the pro banner comes a second after it is asked for, and the cancel
 * button can be hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TiledProgressViewTest {

    @Test
    fun drawsItsProgressAndShowsTheBannerASecondLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tiled = TiledProgressView(activity)
        activity.setContentView(tiled)
        val progress = tiled.findViewById<TestProgressView>(xe.Id.progress)
        progress.progress = 40f
        // Idling for zero time runs what is already due on the main looper before the view's width
        // and height are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(0))

        val drawn = Bitmap.createBitmap(progress.width, progress.height, Bitmap.Config.ARGB_8888)
        progress.draw(Canvas(drawn))
        val primary = ContextCompat.getColor(activity, R.color.cosplaylib_colorPrimary)
        // The width is cut into ten tiles. A 1000 px view gives 100 px tiles sampled at x = 25,
        // 125, …, 925 at mid height, and progress 40 should fill the first four.
        val tile = progress.width / 10
        // Sampling a quarter of the way into each tile keeps the point off the tile borders.
        val filled = (0 until 10).count { drawn.getPixel(it * tile + tile / 4, progress.height / 2) == primary }
        assertEquals(4, filled)

        tiled.setCancellable(false)
        assertEquals(View.INVISIBLE, tiled.findViewById<View>(xe.Id.cancelButton).visibility)
        tiled.proBannerVisible = true
        val banner = tiled.findViewById<View>(xe.Id.proBanner)
        // The banner is still GONE after 999 ms and VISIBLE after one more, which pins the delay
        // at one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(View.GONE, banner.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
