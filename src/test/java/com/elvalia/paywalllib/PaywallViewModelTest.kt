package com.elvalia.paywalllib

import android.view.View
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallActionState
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallViewModel
import com.elvalia.paywalllib.paywalls.reminder.ReminderProductState
import com.elvalia.paywalllib.paywalls.reminder.restoreSubscription
import com.elvalia.paywalllib.paywalls.tricky.ProductQueryState
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallViewModel
import com.elvalia.paywalllib.paywalls.tricky.TrickyState
import com.elvalia.paywalllib.paywalls.tricky.onSwitchChange
import com.elvalia.paywalllib.paywalls.tricky.restoreSubscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The paywalls' view models over PayBox with no Play Store: products end in the store's error,
 * billing shows as unavailable, a restore finds no subscription, and the trial switch picks the
 * product.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaywallViewModelTest {

    @Before
    fun start() = startPayBox()

    @Test
    fun trickyPaywallShowsBillingUnavailableAndItsRestoreFindsNoSubscription() {
        val request = TrickyPaywallFragmentRequest(
            "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL",
            TrickyPaywallFragmentRequest.CoverImageData.SingleRemote("https://example.invalid/cover.png"),
            "home", null, null, null,
            PaywallProductInfo.TrickyPaywallProductInfo("weekly999", "yearly3999")
        )
        val viewModel = TrickyPaywallViewModel(request)
        idleUntil { viewModel.viewState.value.productListState != null && viewModel.viewState.value.isBillingUnavailable }

        val state = viewModel.viewState.value
        assertTrue((state.productListState as ProductQueryState.Loaded).queryResult is ProductFetchResult.Error)
        assertEquals(View.INVISIBLE, state.loadingState)

        viewModel.onSwitchChange(false)
        assertFalse(viewModel.viewState.value.trialOptionSelected)

        onStore { viewModel.restoreSubscription() }
        assertEquals(TrickyState.Restored(isUserPro = false), viewModel.productListState.value)
    }

    @Test
    fun reminderPaywallProductIsUnavailableAndItsRestoreFindsNoSubscription() {
        val request = ReminderPaywallFragmentRequest(
            "REQUEST_KEY_HOME_FLOW_REMINDER_PAYWALL", null, "home", null, true,
            PaywallProductInfo.ReminderPaywallProductInfo("yearly3999trial")
        )
        val viewModel = ReminderPaywallViewModel(request)
        idleUntil { viewModel.uiState.value.productState is ReminderProductState.Unavailable }

        val state = viewModel.uiState.value
        assertTrue(state.productState!!.isUnavailable)
        assertFalse(state.isSubscribed)
        assertEquals(View.VISIBLE, state.contentVisibility)

        onStore { viewModel.restoreSubscription() }
        assertEquals(ReminderPaywallActionState.Completed(isRestored = false), viewModel.actionState.value)
    }
}
