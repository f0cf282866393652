/*
 * Runs the social-proof paywall fragment end to end on HiddenPaywallHost with billing unavailable.
 * Unlike the other fragment tests, the request carries null product info, so the products come
 * from PaywallGlobals.config, which is set before the fragment is created. The test then works
 * through the screen in order: the reviews list, the purchase button's error state, purchase and
 * restore, the trial switch, the two link buttons and finally close. Wherever the screen updates
 * after an action, it waits with awaitUntil before reading views through the binding.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.paywall2.PaywallGlobals
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.onStore
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallHost
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem
import databinding.SocialProofPaywallBinding
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import res.R

/**
 * The social-proof paywall, opened with its request as the app opens its other paywalls, over PayBox
 * with no Play Store: its reviews show, the config's products end in the store's error, purchase and
 * restore leave the user unpaid, terms and privacy open their pages, the switch turns the trial off
 * and close hands Closed back on the request's key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocialProofPaywallFragmentTest {

    @Test
    fun socialProofPaywallShowsReviewsStoreErrorLinksSwitchAndCloseSendsClosed() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        startPayBoxWithoutPlayStore()
        // This must be set before the fragment is built, because the request passes no products of
        // its own.
        PaywallGlobals.config = PaywallLibConfig(
            socialProofPaywallProductInfo = PaywallProductInfo.SocialProofPaywallProductInfo(listOf("weekly999", "yearly3999"))
        )
        val activity = Robolectric.buildActivity(HiddenPaywallHost::class.java).setup().get()
        // Two items: a totals row at position 0 and one user review at position 1, so itemCount
        // must be 2.
        val reviews = listOf(
            SocialProofReviewItem.TotalReviews("4.8", "12,000 ratings", 4.8),
            SocialProofReviewItem.UserReview("Love it", "The colours look real", 5.0)
        )
        val request = SocialProofPaywallFragmentRequest("REQUEST_KEY_SOCIAL_PROOF", "home", null, reviews, null, null)
        var result: SocialProofPaywallFragmentResultAction? = null
        // The result key constant comes from the fragment itself, so the test and the fragment
        // cannot drift apart.
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_SOCIAL_PROOF", activity) { _, bundle ->
            result = bundle.getParcelable(SocialProofPaywallFragment.RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT)
        }
        val paywall = SocialProofPaywallFragment().apply {
            arguments = bundleOf(SocialProofPaywallFragment.ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST to request)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, paywall).commitNow()
        val binding = SocialProofPaywallBinding.bind(paywall.requireView())

        // Both the billing view and the product state must be settled before any row or button is
        // read.
        awaitUntil {
            binding.billingUnavailableView.visibility == View.VISIBLE &&
                paywall.viewModel.state.value.productListState is ProductQueryState.Loaded
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and !!
        // turns that into an immediate failure.
        val reviewCard = binding.recyclerViewReviews.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Love it", reviewCard.findViewById<TextView>(R.id.reviewTitle).text.toString())
        assertEquals(2, binding.recyclerViewReviews.adapter!!.itemCount)
        val products = paywall.viewModel.state.value.productListState as ProductQueryState.Loaded
        // Only the class is compared, so any Error passes, whatever it carries.
        assertEquals(ProductFetchResult.Error::class, products.queryResult::class)
        assertEquals(activity.getString(R.string.paywalllib_reminder_purchase_btn_error), binding.purchaseButton.text.toString())
        // "1": the button loads the products again instead of buying.
        assertEquals("1", binding.purchaseButton.tag)

        // The purchase click carries tag "1", then restore is clicked; the toast waited for is the
        // restore's no-active-subscription message.
        binding.purchaseButton.performClick()
        binding.restoreButton.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_active_subscription) }
        assertEquals(activity.getString(R.string.no_active_subscription), ShadowToast.getTextOfLatestToast())
        // Neither click sent a result, and PayBox still reports no valid subscription.
        assertNull(result)
        assertFalse(onStore { PayBoxInstance.subscriptionsFlow.first().isValid })

        // The trial starts switched on.
        assertEquals(activity.getString(R.string.paywalllib_three_days_enabled), binding.trialText.text.toString())
        binding.switchView.performClick()
        // The label changes only after the view model's state updates, so the test waits for it
        // before reading trialOptionSelected.
        awaitUntil { binding.trialText.text.toString() == activity.getString(R.string.paywalllib_enable_free_trial) }
        assertFalse(paywall.viewModel.state.value.trialOptionSelected)

        binding.linkButton.performClick()
        // nextStartedActivity consumes a started intent, so checking right after each click pairs
        // each link with its own page.
        assertEquals(activity.getString(R.string.commonlib_terms_of_use_link), shadowOf(activity).nextStartedActivity.dataString)
        binding.actionButton.performClick()
        assertEquals(activity.getString(R.string.commonlib_privacy_policy_link), shadowOf(activity).nextStartedActivity.dataString)

        // The resumed host receives Closed during the click, on the request's key.
        binding.closeButton.performClick()
        assertEquals(SocialProofPaywallFragmentResultAction.Closed, result)
    }
}
