/*
 * Places the modern paywall fragment on HiddenPaywallHost with billing unavailable. It checks that
 * the Play Store group shows, that a continue click sends nothing back to the host, and that close
 * returns Closed. Results are read through a fragment result listener registered on the request's
 * key before the fragment is added.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View
import androidx.core.os.bundleOf
import app.paywall3.PurchaseScreenBinding2
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallHost
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The modern paywall over PayBox with no Play Store: the store card shows, continue only reloads, close hands back Closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModernPaywallFragmentTest {

    @Test
    fun modernPaywallShowsPlayStoreCardContinueBuysNothingAndCloseSendsClosed() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        startPayBoxWithoutPlayStore()
        val activity = Robolectric.buildActivity(HiddenPaywallHost::class.java).setup().get()
        // SingleRes(0) supplies the cover; no assertion looks at the image.
        val request = ModernPaywallFragmentRequest(
            "REQUEST_KEY_MODERN", ModernPaywallFragmentRequest.CoverImageData.SingleRes(0), "home", null, null,
            PaywallProductInfo.ModernPaywallProductInfo("weekly999", "yearly3999")
        )
        var result: ModernPaywallFragmentResultAction? = null
        // Registered before the fragment exists so no result can arrive unheard.
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_MODERN", activity) { _, bundle ->
            result = bundle.getParcelable("RESULT_KEY_MODERN_PAYWALL_FRAGMENT_RESULT")
        }
        val paywall = ModernPaywallFragment().apply {
            arguments = bundleOf("ARGUMENT_KEY_MODERN_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        // commitNow creates the view at once, so the binding can attach to it on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, paywall).commitNow()
        val binding = PurchaseScreenBinding2.bind(paywall.requireView())

        awaitUntil { binding.groupPlayStore.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.groupPlayStore.visibility)
        // "1": continue loads the products again instead of buying.
        assertEquals("1", binding.btnContinue.tag)
        // With tag "1" the click only reloads, so afterwards the store group is still visible and
        // result is still null.
        binding.btnContinue.performClick()
        awaitUntil { binding.groupPlayStore.visibility == View.VISIBLE }
        assertNull(result)

        binding.imgClose.performClick()
        // The resumed host receives Closed during the click.
        assertEquals(ModernPaywallFragmentResultAction.Closed, result)
    }
}
