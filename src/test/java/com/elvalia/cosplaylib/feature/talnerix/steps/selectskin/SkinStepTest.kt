/*
 * Launches AiAvatarActivity under Robolectric, finds the current step through the nav host's
 * primary navigation fragment, and moves the main looper's clock on by fixed amounts so that the
 * step's fragment transactions and navigations run. The steps must go in order: pick a tile, check
 * the enabled button and the view model, then click continue and read the next fragment's
 * arguments.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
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
 * The skin-tone step, as AiAvatarActivity opens it for the skin flow: continue stays off until a
 * tone is picked, and then leads to the selfie step with that tone.
 */
@RunWith(RobolectricTestRunner::class)
class SkinStepTest {

    @Test
    fun pickedSkinToneGoesOnToTheSelfieStep() {
        // A plain started FragmentActivity serves only as the Context that createIntent needs.
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val intent = AiAvatarActivity.IntentBuilder.createIntent(launcher, "office", "galbeRioRoop", "STANDARD", "skin_sample")
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(res.Id.container) as NavHostFragment
        // Re-read on each call, since navigation replaces the primary fragment.
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val skin = current() as SelectSkinTypeFragment
        val binding = skin.binding!!
        assertFalse(binding.continueBtn.isEnabled)
        val grid = binding.rwSelectSkinType
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition below would return null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // the second tile: the caucasian tone (the header is row 0)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(binding.continueBtn.isEnabled)
        assertEquals("caucasian skin", skin.viewModel.state.value)

        binding.continueBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        val step = current() as StepTwoFragment
        // Reads the arguments the navigation put on the selfie step; the picked skin type and the
        // path from the intent must both arrive there.
        val args = StepTwoFragmentArgs.fromBundle(step.requireArguments())
        assertEquals("caucasian skin", args.skinType)
        assertEquals("galbeRioRoop", args.path)
    }
}
