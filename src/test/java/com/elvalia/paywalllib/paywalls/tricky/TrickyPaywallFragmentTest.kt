/*
 * Runs TrickyPaywallFragment inside HiddenPaywallHost under Robolectric. Analytics and PayBox are
 * started first, and a fragment-result listener is registered under the request key. The fragment
 * is then added with its request in the arguments, and its views are read through PaywallBinding.
 * The test waits on the view model's product state, clicks purchase and then close, and after each
 * click checks the captured result and PayBox's subscription state.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import androidx.core.os.bundleOf
import app.paywall3.PaywallBinding
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.onStore
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallHost
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import res.R

/**
 * The tricky paywall (every ..._HIDDEN_PAYWALL key) over PayBox with no Play Store: its products
 * stay unavailable, the trial row starts as its checked switch says, the purchase button only loads
 * them again and nobody turns pro, and close hands Closed to MainActivity's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrickyPaywallFragmentTest {

    @Test
    fun trickyPaywallShowsItsProductsUnavailablePurchaseLeavesUserUnpaidAndCloseSendsClosed() {
        // EventBox gets a sender before the fragment is built, from a config with no reporters
        // added here.
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        // PayBox must be running before the fragment queries products, since that query is what
        // ends in the billing-unavailable layout.
        startPayBoxWithoutPlayStore()
        val activity = Robolectric.buildActivity(HiddenPaywallHost::class.java).setup().get()
        val request = TrickyPaywallFragmentRequest(
            "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL", TrickyPaywallFragmentRequest.CoverImageData.Single(0), "home",
            trickyPaywallProductInfo = PaywallProductInfo.TrickyPaywallProductInfo("weekly999", "yearly3999")
        )
        // Stays null until the listener fires, so a null after the purchase click shows the
        // fragment sent no result for it.
        var result: TrickyPaywallFragmentResultAction? = null
        // Registered before the fragment is added, with the activity as lifecycle owner, so a
        // result set under the request's key reaches it.
        activity.supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL", activity,
            TrickyResultListenerAdapter { it: TrickyPaywallFragmentResultAction -> result = it }
        )
        val paywall = TrickyPaywallFragment().apply {
            // The fragment reads its request from this argument key, so the string must match the
            // key it looks up.
            arguments = bundleOf("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        // commitNow runs the add at once, so requireView on the next line already returns the
        // inflated view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, paywall).commitNow()
        val binding = PaywallBinding.bind(paywall.requireView())

        // Waits for both the layout and the Loaded state, since the assertions below read both.
        awaitUntil {
            binding.layoutBillingUnavailable.visibility == View.VISIBLE &&
                paywall.viewModel.viewState.value.productListState is ProductQueryState.Loaded
        }
        assertEquals(View.VISIBLE, binding.layoutBillingUnavailable.visibility)
        // The trial row starts as its checked switch: the enabled text alone, none drawn over it.
        assertTrue(binding.switchTrial.isChecked)
        assertEquals(View.VISIBLE, binding.tvTrialEnabled.visibility)
        assertEquals(View.GONE, binding.tvTrialDisabled.visibility)
        assertEquals(View.GONE, binding.textViewNotSureYet.visibility)
        // With no products, the purchase button shows the error string from resources rather than
        // a price.
        assertEquals(activity.getString(R.string.paywalllib_reminder_purchase_btn_error), binding.buttonPurchase.text.toString())
        // "1": the button loads the products again instead of buying.
        assertEquals("1", binding.buttonPurchase.tag)

        binding.buttonPurchase.performClick()
        // The click queries the products again, and waiting for Loaded lets that query settle
        // before the checks.
        awaitUntil { paywall.viewModel.viewState.value.productListState is ProductQueryState.Loaded }
        assertNull(result)
        // first() takes the current subscription value from PayBox, which must still not be valid
        // after the click.
        assertFalse(onStore { PayBoxInstance.subscriptionsFlow.first().isValid })

        // The result is asserted without waiting, so close must deliver Closed to the started
        // listener at once.
        binding.imgClose.performClick()
        assertEquals(TrickyPaywallFragmentResultAction.Closed, result)
    }
}
