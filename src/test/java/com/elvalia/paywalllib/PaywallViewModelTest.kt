/*
 * Drives the paywalls' view models directly, without fragments, against the PayBox that
 * startPayBox installs before each test. Every wait goes through onStore, which awaits a flow's
 * first matching value on an IO thread while the main looper idles. onStore has no time limit, so
 * the predicate passed to first is the only thing that ends each wait. The tricky and reminder
 * tests go on to call restoreSubscription and read the view model's separate action state. The
 * last test builds four view models and waits on each one in turn.
 */
package com.elvalia.paywalllib

import android.view.View
import com.elvalia.payboxlib.client.product.ProductFetchResult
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
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallImageSource
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallViewModel
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallViewModel
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallViewModel
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetData
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetViewModel
import com.elvalia.paywalllib.paywalls.hidden.ProductQueryState as HiddenProductQueryState
import com.elvalia.paywalllib.paywalls.modern.ProductListState as ModernProductListState
import com.elvalia.paywalllib.paywalls.socialproof.ProductQueryState as SocialProductQueryState
import com.elvalia.paywalllib.paywalls.trickybottomsheet.ProductListState as SheetProductListState
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The paywalls' view models over PayBox with no Play Store: products end in the store's error,
 * billing shows as unavailable, a restore finds no subscription, and the trial switch picks the
 * product. Each wait ends when the view model's own state says so, while the main looper runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaywallViewModelTest {

    /**
     * JUnit runs this before each test.
     */
    @Before
    fun start() {
        // startPayBox sets the delegate only when EventBox.instance is null. Setting it here
        // first, on every run, ties it to this test's application.
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        startPayBox()
    }

    @Test
    fun trickyPaywallShowsBillingUnavailableAndItsRestoreFindsNoSubscription() {
        // Only the product ids matter to the assertions; the key, cover and nulls are there just
        // to build a valid request.
        val request = TrickyPaywallFragmentRequest(
            "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL",
            TrickyPaywallFragmentRequest.CoverImageData.SingleRemote("https://example.invalid/cover.png"),
            "home", null, null, null,
            PaywallProductInfo.TrickyPaywallProductInfo("weekly999", "yearly3999")
        )
        val viewModel = TrickyPaywallViewModel(request)
        // A single predicate covers both the finished product query and the billing flag, so the
        // wait ends correctly whichever of the two arrives first.
        val state = onStore { viewModel.viewState.first { it.productListState != null && it.isBillingUnavailable } }
        // The cast fails the test if the non-null state is any ProductQueryState other than
        // Loaded.
        assertTrue((state.productListState as ProductQueryState.Loaded).queryResult is ProductFetchResult.Error)
        // Once a result is in, the loading indicator must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, state.loadingState)

        // value is read straight after the call with no wait, so the switch must update viewState
        // without the looper running.
        viewModel.onSwitchChange(false)
        assertFalse(viewModel.viewState.value.trialOptionSelected)

        // The outcome of restoreSubscription is read from productListState, not from viewState.
        onStore { viewModel.restoreSubscription() }
        assertEquals(TrickyState.Restored(isUserPro = false), viewModel.productListState.value)
    }

    @Test
    fun reminderPaywallProductIsUnavailableAndItsRestoreFindsNoSubscription() {
        // The reminder request carries a single product; the true flag and the nulls are not read
        // here.
        val request = ReminderPaywallFragmentRequest(
            "REQUEST_KEY_HOME_FLOW_REMINDER_PAYWALL", null, "home", null, true,
            PaywallProductInfo.ReminderPaywallProductInfo("yearly3999trial")
        )
        val viewModel = ReminderPaywallViewModel(request)
        // Unavailable is the reminder paywall's own state for a product the store cannot supply.
        val state = onStore { viewModel.uiState.first { it.productState is ReminderProductState.Unavailable } }
        // productState is non-null here because the predicate above matched only Unavailable.
        assertTrue(state.productState!!.isUnavailable)
        assertFalse(state.isSubscribed)
        // The content stays VISIBLE even though the product is unavailable.
        assertEquals(View.VISIBLE, state.contentVisibility)

        onStore { viewModel.restoreSubscription() }
        // Completed with isRestored false means the restore ran to its end and found no
        // subscription.
        assertEquals(ReminderPaywallActionState.Completed(isRestored = false), viewModel.actionState.value)
    }

    @Test
    fun hiddenModernSocialProofAndBottomSheetPaywallsLoadTheStoreErrorAndBillingUnavailable() {
        // All four view models are constructed before the first wait; the waits then run one after
        // another.
        val hidden = HiddenPaywallViewModel(
            HiddenPaywallFragmentRequest(
                "REQUEST_KEY_HIDDEN", HiddenPaywallImageSource.SingleSource(0), "home", null, null,
                PaywallProductInfo.HiddenPaywallProductInfo("weekly999", "yearly3999"), false
            )
        )
        val modern = ModernPaywallViewModel(
            ModernPaywallFragmentRequest(
                "REQUEST_KEY_MODERN", ModernPaywallFragmentRequest.CoverImageData.SingleURL("https://example.invalid/c.png"),
                "home", null, null, PaywallProductInfo.ModernPaywallProductInfo("weekly999", "yearly3999")
            )
        )
        val socialProof = SocialProofPaywallViewModel(
            SocialProofPaywallFragmentRequest(
                "REQUEST_KEY_SOCIAL", "home", null, emptyList(), null,
                PaywallProductInfo.SocialProofPaywallProductInfo(listOf("weekly999", "yearly3999"))
            )
        )
        val bottomSheet = TrickyBottomSheetViewModel(
            TrickyBottomSheetData(
                "REQUEST_KEY_SHEET", null, null, null,
                PaywallProductInfo.TrickyBottomSheetPaywallProductInfo("weekly999", "yearly3999"), "face"
            )
        )
        // Each paywall has its own state type, imported under an alias, and its own flow name, but
        // every wait uses the same rule: billing unavailable and products Loaded.
        val hiddenState = onStore { hidden.productListFlow.first { it.isBillingUnavailable && it.productListState is HiddenProductQueryState.Loaded } }
        val modernState = onStore { modern.viewState.first { it.isBillingUnavailable && it.productListState is ModernProductListState.Loaded } }
        val socialProofState = onStore { socialProof.state.first { it.isBillingUnavailable && it.productListState is SocialProductQueryState.Loaded } }
        val sheetState = onStore { bottomSheet.state.first { it.isBillingUnavailable && it.productListState is SheetProductListState.Loaded } }
        // Each Loaded state must carry the store's Error result.
        assertTrue((hiddenState.productListState as HiddenProductQueryState.Loaded).queryResult is ProductFetchResult.Error)
        assertTrue((modernState.productListState as ModernProductListState.Loaded).queryResult is ProductFetchResult.Error)
        assertTrue((socialProofState.productListState as SocialProductQueryState.Loaded).queryResult is ProductFetchResult.Error)
        assertTrue((sheetState.productListState as SheetProductListState.Loaded).queryResult is ProductFetchResult.Error)
    }
}
