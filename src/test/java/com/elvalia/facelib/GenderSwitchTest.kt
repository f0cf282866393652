/*
 * Builds the face editor's bottom bar on its own and checks that its gender buttons pass their
 * gender to the listener given to setGenderClicked and hide the tip. SHOW_WITH_TIP is set before
 * the taps, so the tip is up when the first one comes. The listener records each tap in order,
 * giving FEMALE then MALE.
 */
package com.elvalia.facelib

import android.view.View
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenderSwitchTest {

    /** The face editor's bar as FaceLibFragment wires it: its gender buttons report to setGenderClicked's listener. */
    @Test
    fun theGenderButtonsReportTheirGenderAndDropTheTip() {
        // Built from the application context alone, with no activity or fragment around it.
        val bar = BottomActionView(RuntimeEnvironment.getApplication())
        val picked = mutableListOf<Gender>()
        bar.setGenderEvent(GenderSwapEvent.SHOW_WITH_TIP)
        bar.setGenderClicked { picked += it }

        bar.findViewById<View>(R.id.tvFemale).performClick()
        // One tap on either button is enough to take the tip off the screen.
        assertFalse(bar.findViewById<View>(R.id.tvGenderTip).visibility == View.VISIBLE)
        bar.findViewById<View>(R.id.tvMale).performClick()
        assertEquals(listOf(Gender.FEMALE, Gender.MALE), picked)
    }
}
