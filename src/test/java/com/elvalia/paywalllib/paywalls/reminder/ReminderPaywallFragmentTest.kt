/*
 * Adds the reminder paywall fragment to HiddenPaywallHost with a request that names only the key,
 * source and product, leaving everything else at its defaults. The test waits for the
 * product-unavailable view to appear, then checks that close sends Closed to a listener on the
 * request's key.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import androidx.core.os.bundleOf
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallHost
import databinding.ReminderPaywallBinding
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The reminder paywall's screen over PayBox with no Play Store: its product is unavailable, and close hands back Closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReminderPaywallFragmentTest {

    @Test
    fun reminderPaywallShowsItsProductUnavailableAndCloseSendsClosed() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        startPayBoxWithoutPlayStore()
        val activity = Robolectric.buildActivity(HiddenPaywallHost::class.java).setup().get()
        // The assertions need only that the store cannot supply yearly3999.
        val request = ReminderPaywallFragmentRequest(
            "REQUEST_KEY_REMINDER", paywallSource = "home",
            paywallProductInfo = PaywallProductInfo.ReminderPaywallProductInfo("yearly3999")
        )
        var result: ReminderPaywallResultAction? = null
        // The listener must exist before the fragment is added so that Closed reaches it.
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_REMINDER", activity) { _, bundle ->
            result = bundle.getParcelable("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT")
        }
        val paywall = ReminderPaywallFragment().apply {
            arguments = bundleOf("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        // commitNow builds the view immediately, so ReminderPaywallBinding can bind to it on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, paywall).commitNow()
        val binding = ReminderPaywallBinding.bind(paywall.requireView())

        // awaitUntil keeps the main looper running until the unavailable product state reaches the
        // view.
        awaitUntil { binding.productUnavailableView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.productUnavailableView.visibility)

        binding.closeButton.performClick()
        assertEquals(ReminderPaywallResultAction.Closed, result)
    }
}
