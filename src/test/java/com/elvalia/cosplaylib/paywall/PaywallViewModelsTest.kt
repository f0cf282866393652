/*
 * Drives the subscription paywall view model with no fragment, after PayBox has been started with
 * no Play Store. The single test runs three steps in order. It waits for the product load to
 * settle on ERROR, then buys a subscription product built in the test, then restores. Each step
 * reads the state flow that belongs to it.
 */
package com.elvalia.cosplaylib.paywall

import androidx.fragment.app.FragmentActivity
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.PaywallEvent
import state.PaywallEvent2

/**
 * The avatar subscription paywalls' view model over PayBox with no Play Store: products end in
 * their error state, a purchase ends without making anyone pro, a restore finds no subscription
 * (the credit paywall's: ConsumablePaywallTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaywallViewModelsTest {

    /**
     * The lazy delegate builds and sets up the activity the first time the purchase step reads it,
     * so the load and restore steps never create one.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Before
    fun start() = startPayBoxWithoutPlayStore()

    /**
     * Every text field of the product is filled with its id and the price is fixed, so only the
     * product type varies between calls.
     */
    private fun product(id: String, type: ProductType) = ProductDetailItem(
        id, type, id, id, id, "$4.99", 4_990_000, "USD", null, 0, null, null
    )

    @Test
    fun subscriptionPaywallLoadsErrorsAndItsPurchaseAndRestoreEndUnpaid() {
        val viewModel = PaywallDialogViewModel(RuntimeEnvironment.getApplication())
        // The trial is turned off before the wait, so the trialEnabled check below sees the
        // setter's value.
        viewModel.setTrialEnabled(false)
        awaitUntil { viewModel.productsStatusFlow.value == Status.ERROR }
        assertFalse(viewModel.trialEnabled)
        assertEquals(Status.ERROR, viewModel.productsStatusFlow.value)
        assertEquals(null, viewModel.productsResult.value)

        // The product is built by hand because productsResult stays null; the purchase then ends
        // on Refresh, not in a paid state.
        viewModel.purchaseProduct(activity, product("yearly3999", ProductType.SUBSCRIPTION))
        awaitUntil { viewModel.purchaseStateFlow.value == PaywallEvent.Refresh }
        assertEquals(PaywallEvent.Refresh, viewModel.purchaseStateFlow.value)

        viewModel.restorePurchases()
        awaitUntil { viewModel.restoreStateFlow.value is PaywallEvent2.Finished }
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), viewModel.restoreStateFlow.value)
        // After the restore the premium flag is still false.
        assertFalse(viewModel._isPremiumUser.value)
    }
}
