/*
 * Opens the resubscribe paywall from the history graph with a PaywallData whose ref is exportSave,
 * and walks it with no working store. Listeners for both history resubscribe result keys sit on
 * the container fragment's child manager and record each key that arrives. The test then checks,
 * in order: the variant and trial flag, the retry text once products fail, a restore that finds
 * nothing, a continue tap that starts no purchase, and a cancel that returns to the flow with
 * nothing recorded.
 */
package com.elvalia.cosplaylib.paywall

import androidx.core.os.bundleOf
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.nontrial.PaywallDialogResubscribeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R
import state.PaywallEvent
import state.PaywallEvent2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResubscribePaywallTest {

    @Test
    fun resubscribePaywallRetriesWithoutStoreUnlocksNothingAndCloses() {
        val host = openPaywall(R.xml.history_nav, R.id.paywallDialogResubscribeFragment,
            bundleOf("destination" to PaywallData(ref = "exportSave", path = "aiAvatar")))
        val paywall = host.paywall<PaywallDialogResubscribeFragment>()
        val binding = paywall.binding!!
        // Only the result keys are kept, not the bundles, so the final check can show which result
        // came.
        val results = mutableListOf<String>()
        val parent = host.supportFragmentManager.findFragmentById(PaywallHostActivity.CONTAINER)!!.childFragmentManager
        for (key in listOf("Fragment_RESULT_HISTORY_RESUB", "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL")) {
            parent.setFragmentResultListener(key, host) { k, _ -> results += k }
        }
        assertFalse(paywall.viewModel.trialEnabled)
        assertEquals("resubscribePaywall", paywall.viewModel.paywallVariant)

        val retry = host.getString(R.string.retry)
        // The continue button's text changing to the retry string is the visible sign that the
        // product load failed; the status check after it confirms ERROR.
        awaitUntil { binding.continueButton.text.toString() == retry }
        assertEquals(Status.ERROR, paywall.viewModel.productsStatusFlow.value)

        // The restore finds no subscription and the paywall stays.
        paywall.viewModel.restorePurchases()
        awaitUntil { paywall.viewModel.restoreStateFlow.value is PaywallEvent2.Finished }
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), paywall.viewModel.restoreStateFlow.value)

        // Without products, continue reloads them and starts no purchase.
        binding.continueBtnHolder.performClick()
        // The state is Ignored, not the Refresh that a purchase call gives, so the click took the
        // reload path.
        assertEquals(PaywallEvent.Ignored, paywall.viewModel.purchaseStateFlow.value)
        // The paywall is still the current destination, so continue did not navigate.
        assertEquals(R.id.paywallDialogResubscribeFragment, host.navController.currentDestination?.id)

        binding.cancelImage.performClick()
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
        // The message carries the recorded keys, so a failure shows which result was sent.
        assertTrue("nothing unlocks save and share: $results", results.isEmpty())
    }
}
