package com.elvalia.cosplaylib.paywall

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.feature.entrypoint.openAvatarLink
import com.elvalia.cosplaylib.feature.entrypoint.prepareAvatarLinkStart
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.pickSelfies
import com.elvalia.cosplaylib.paywall.ui.consumable.ConsumablePaywallFragment
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import com.elvalia.cosplaylib.paywall.ui.consumable.purchaseProductProd
import com.elvalia.cosplaylib.paywall.ui.consumable.restore
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R
import state.PaywallEvent2
import state.PaywallState

/**
 * The flux credit paywall: a user without flux credits who starts a flux job from the steps is shown
 * it; with no Play Store its products and billing end in their error, a purchase and a restore give
 * nobody credits, and close goes back to the selfie step, which opens the gallery again.
 */
@RunWith(RobolectricTestRunner::class)
class ConsumablePaywallTest {

    @Test
    fun userWithoutCreditsStartingAFluxJobSeesTheCreditPaywallAndCloseReturnsToTheSteps() {
        prepareAvatarLinkStart()
        startPayBoxWithoutPlayStore()
        // A flux job takes eight selfies.
        val (activity, host) = pickSelfies(openAvatarLink("https://deeplink.example/ai_avatar?path=flux&collectionId=office"), 8)
        val paywall = { host.childFragmentManager.fragments.filterIsInstance<ConsumablePaywallFragment>().firstOrNull { it.view != null } }
        awaitUntil { paywall() != null }
        val credits = paywall()!!
        val binding = credits.binding!!
        assertEquals("flux", credits.viewModel.paywallData?.path)
        assertEquals("20 images", binding.firstOfferExp.text.toString())
        assertEquals("50 images", binding.secondOfferExp.text.toString())

        // No store: the connection and the credit packs end in their error, and the offers stay hidden.
        awaitUntil { credits.viewModel.pageStatusState.value == Status.ERROR && credits.viewModel.productStatusState.value == Status.ERROR }
        awaitUntil { binding.continueBtn.text.toString() == activity.getString(R.string.retry) }
        assertEquals(View.VISIBLE, binding.googleError.visibility)
        assertEquals(View.GONE, binding.firstOffer.visibility)

        // Close hands Closed back on the steps paywall's key: the selfie step opens the gallery again.
        binding.cancelImage.performClick()
        awaitUntil { host.navController.currentDestination?.id == R.id.galleryLibFragment }
        assertNull(paywall())
        assertEquals(R.id.step_nav_second_part, host.navController.previousBackStackEntry?.destination?.id)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun creditPurchaseRetryAndRestoreEndWithoutCredits() {
        val data = ConsumablePaywallData("flux_low", "20", "flux_high", "50", "flux", null, "flux")
        val host = openPaywall(R.xml.step_nav, R.id.consumable_paywall_nav, bundleOf("paywallData" to data))
        val credits = host.paywall<ConsumablePaywallFragment>()
        val binding = credits.binding!!
        val viewModel = credits.viewModel
        awaitUntil { viewModel.productStatusState.value == Status.ERROR }

        // Continue after the failed load reloads the packs, which fail again; nothing is bought.
        binding.continueBtnHolder.performClick()
        awaitUntil { viewModel.productStatusState.value == Status.ERROR }
        assertEquals(PaywallState.ProductListState, viewModel.billingAvailabilityState.value)

        // The store error's retry sends the user to the Play Store account page.
        binding.googleError.findViewById<View>(R.id.positiveBt).performClick()
        assertEquals(Uri.parse("https://play.google.com/store/account"), shadowOf(host).nextStartedActivity.data)

        // A purchase of a pack locks the screen, then the unavailable store unlocks it unpaid.
        viewModel.purchaseProductProd(host as FragmentActivity,
            ProductDetailItem("flux_high", ProductType.IN_APP, "flux_high", "flux_high", "flux_high", "$9.99", 9_990_000, "USD", null, 0, null, null))
        awaitUntil { viewModel.billingAvailabilityState.value == PaywallState.Enabled }
        assertTrue(binding.continueBtnHolder.isEnabled)
        assertEquals(credits, host.paywall<ConsumablePaywallFragment>())

        viewModel.restore()
        awaitUntil { viewModel.paywallUiFlow.value is PaywallEvent2.Finished }
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), viewModel.paywallUiFlow.value)
        assertEquals(emptyList<Any>(), host.results)
    }
}
