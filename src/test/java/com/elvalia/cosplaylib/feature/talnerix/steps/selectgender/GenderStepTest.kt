/*
 * Checks the gender step that opens the avatar flow: continue stays disabled until a row is
 * picked, and after continue the flow id decides the next screen. pickFemaleAndContinue builds the
 * activity, idles for the start destination, picks the female row, continues, idles again and
 * returns the primary fragment; each test casts it, so a wrong route fails as a
 * ClassCastException, then reads its arguments.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding2.ToolbarRecyclerBinding
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinTypeFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinTypeFragmentArgs
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragmentArgs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The gender step, the first screen of the flows that AIAvatarFlow opens for an ai_avatar link:
 * continue stays off until a gender is picked, then the gender-and-skin flow goes on to the skin
 * step and the gender-only flow straight to the selfie step, each with the picked gender.
 */
@RunWith(RobolectricTestRunner::class)
class GenderStepTest {

    /**
     * Returns whatever fragment is primary after navigation; the caller's cast is the route check.
     */
    private fun pickFemaleAndContinue(flowId: String): Fragment? {
        // This activity only supplies the context createIntent needs.
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val intent = AiAvatarActivity.IntentBuilder.createIntent(launcher, "office", "aiAvatar", "STANDARD", flowId)
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(res.Id.container) as NavHostFragment
        // Advances the main looper clock 500 ms so the start destination is created and made
        // primary before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val gender = host.childFragmentManager.primaryNavigationFragment as SelectGenderTypeFragment
        val binding = gender.binding as ToolbarRecyclerBinding
        // Continue is the title text view and starts disabled.
        assertFalse(binding.titleText.isEnabled)
        val list = binding.recyclerView
        list.measure(0, 0)
        // Measures and lays out the list at 1080×1920 so the adapter binds view holders; without
        // it the lookup below returns null.
        list.layout(0, 0, 1080, 1920)
        // row 0 is the header, row 1 the female row
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(binding.titleText.isEnabled)
        // Picking a row both enables continue and sets the view model's selected gender.
        assertEquals("female", gender.viewModel.selectedGender.value)

        binding.titleText.performClick()
        // Gives the navigation after continue 1000 ms of looper time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        return host.childFragmentManager.primaryNavigationFragment
    }

    @Test
    fun genderAndSkinFlowGoesOnToTheSkinStep() {
        val skin = pickFemaleAndContinue("gender_skin_sample") as SelectSkinTypeFragment
        val args = SelectSkinTypeFragmentArgs.fromBundle(skin.requireArguments())
        assertEquals("female", args.genderType)
        // The path passed to createIntent reaches the skin step unchanged.
        assertEquals("aiAvatar", args.path)
    }

    @Test
    fun genderOnlyFlowGoesStraightToTheSelfieStep() {
        val step = pickFemaleAndContinue("gender_sample") as StepTwoFragment
        assertEquals("female", StepTwoFragmentArgs.fromBundle(step.requireArguments()).genderType)
    }
}
