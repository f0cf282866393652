/*
 * Hosts the hidden paywall fragment in an activity under Robolectric and checks what the screen
 * shows when billing is unavailable, then that closing it returns Closed. The fragment receives
 * its request as a Bundle argument. Its result comes back through the fragment result API on the
 * request's key, to a listener registered before the fragment is added. HiddenPaywallHost supplies
 * the theme, and the modern, reminder and social-proof fragment tests host their fragments in it
 * too.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.paywall3.PurchaseScreenBinding
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.paywalllib.PaywallProductInfo
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import res.R

/**
 * The host extends AppCompatActivity, which needs an AppCompat-based theme. A MaterialComponents
 * theme qualifies and also suits Material widgets.
 */
class HiddenPaywallHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A theme must be set before super.onCreate to apply to the activity.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

/** The hidden paywall's screen over PayBox with no Play Store: billing unavailable, and close hands back Closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HiddenPaywallFragmentTest {

    @Test
    fun hiddenPaywallShowsBillingUnavailableAndCloseSendsClosed() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        // The checks below depend on this setup leaving billing unavailable.
        startPayBoxWithoutPlayStore()
        val activity = Robolectric.buildActivity(HiddenPaywallHost::class.java).setup().get()
        val request = HiddenPaywallFragmentRequest(
            "REQUEST_KEY_HIDDEN", HiddenPaywallImageSource.SingleSource(0), "home", null, null,
            PaywallProductInfo.HiddenPaywallProductInfo("weekly999", "yearly3999"), false
        )
        var result: HiddenPaywallFragmentResultAction? = null
        // The listener is registered before the fragment is added so the Closed result is not
        // missed; it listens on the request's own key.
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_HIDDEN", activity) { _, bundle ->
            result = bundle.getParcelable("RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT")
        }
        val paywall = HiddenPaywallFragment().apply {
            arguments = bundleOf("ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        // commitNow adds the fragment and creates its view immediately, so requireView works on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, paywall).commitNow()
        val binding = PurchaseScreenBinding.bind(paywall.requireView())

        // Waits for both the view group and the view model's product state, because either may
        // settle first.
        awaitUntil { binding.noConnectionGroup.visibility == View.VISIBLE && paywall.viewModel.productListFlow.value.productListState is ProductQueryState.Loaded }
        assertEquals(View.VISIBLE, binding.noConnectionGroup.visibility)
        assertEquals(View.GONE, binding.singleImage.visibility)
        // The continue button shows the purchase-error text instead of a price.
        assertEquals(activity.getString(R.string.paywalllib_reminder_purchase_btn_error), binding.continueText.text.toString())
        // "1" makes the button load the products again instead of buying.
        assertEquals("1", binding.continueText.tag)

        // The activity is resumed, so the fragment result reaches the listener during the click
        // and can be checked straight away.
        binding.closeImage.performClick()
        assertEquals(HiddenPaywallFragmentResultAction.Closed, result)
    }
}
