/*
 * Places a CustomSwitchText in a plain activity and registers a callback with the on and off
 * labels. It then clicks the inner SwitchCompat and expects the callback to have run once, with
 * true.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.elvalia.cosplaylib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The switch between an off label and an on label: the caller hears each tap through its callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomSwitchTextTest {
    @Test
    fun aTapReachesTheCallersCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val switchText = CustomSwitchText(activity)
        activity.setContentView(switchText)
        val changes = mutableListOf<Boolean>()
        // The callback appends each value it gets, so the list records both how often it fired and
        // with what.
        switchText.setOnCheckedListener("On", "Off") { changes += it }

        switchText.findViewById<SwitchCompat>(R.id.cSwitch).performClick()
        // One click from the switch's initial unchecked state gives exactly one true.
        assertEquals(listOf(true), changes)
    }
}
