/*
 * Checks preventDoubleClick by its timing on the main looper. A view whose click calls it with 500
 * ms is still disabled after 499 ms and is enabled after one more millisecond.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The paywall buttons guard against double taps with disableClickFor; the view stays disabled for the window. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickGuardTest {
    @Test
    fun aTappedViewIsDisabledForTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        // The guard runs inside the click listener, so performClick is what starts the window.
        view.setOnClickListener { it.preventDoubleClick(500L) }

        view.performClick()
        // Idling the main looper by 499 ms runs only the tasks due by then, so the re-enable has
        // not run yet; the extra 1 ms reaches the 500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertFalse(view.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(view.isEnabled)
    }
}
