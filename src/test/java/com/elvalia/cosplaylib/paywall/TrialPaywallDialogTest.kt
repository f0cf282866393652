/*
 * Opens the trial paywall dialog from the history graph with an onboarding PaywallData and checks
 * both ways out, the close control and the back key. Each way is expected to send
 * Fragment_REQUEST_HOME_RESULT with true to a listener on the container's child fragment manager.
 * The listener is registered before the closing action. The first test also goes through a failed
 * product load and a restore that finds no subscription, and then checks that the controls are
 * enabled again and the paywall is still shown.
 */
package com.elvalia.cosplaylib.paywall

import android.view.KeyEvent
import androidx.core.os.bundleOf
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R
import state.PaywallEvent2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrialPaywallDialogTest {

    @Test
    fun trialPaywallShowsStoreErrorRestoresNothingAndCloseReturnsHomeResult() {
        val host = openPaywall(R.xml.history_nav, R.id.paywallDialogFragment,
            bundleOf("destination" to PaywallData(ref = "onboarding", path = "aiAvatar")))
        val paywall = host.paywall<PaywallDialogFragment>()
        val binding = paywall.binding!!
        // The trial flag is on for this paywall without the test setting it.
        assertTrue(paywall.viewModel.trialEnabled)
        val retry = host.getString(R.string.retry)
        awaitUntil { binding.continueButton.text.toString() == retry }
        assertEquals(Status.ERROR, paywall.viewModel.productsStatusFlow.value)
        assertEquals(retry, binding.continueButton.text.toString())

        // No product came from the store, so continue buys nothing and the paywall stays.
        binding.continueButtonHolder.performClick()
        binding.restoreText.performClick()
        awaitUntil { paywall.viewModel.restoreStateFlow.value is PaywallEvent2.Finished }
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), paywall.viewModel.restoreStateFlow.value)
        // Time is moved on by 1000 ms before restoreText is expected enabled again and cancelImage
        // is checked.
        advanceBy(1_000)
        awaitUntil { binding.restoreText.isEnabled }
        assertTrue(binding.cancelImage.isEnabled)
        assertEquals(R.id.paywallDialogFragment, host.navController.currentDestination?.id)

        // null means no result came; the assertion wants true, so a false result also fails.
        var homeResult: Boolean? = null
        // The listener is registered before the close tap, so it is in place when the result is
        // sent.
        host.supportFragmentManager.findFragmentById(PaywallHostActivity.CONTAINER)!!.childFragmentManager
            .setFragmentResultListener("Fragment_REQUEST_HOME_RESULT", host) { _, b ->
                homeResult = b.getBoolean("Fragment_REQUEST_HOME_RESULT")
            }
        binding.cancelImage.performClick()
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
        assertEquals(true, homeResult)
    }

    @Test
    fun backOnTheTrialPaywallReturnsTheHomeResultAsCloseDoes() {
        val host = openPaywall(R.xml.history_nav, R.id.paywallDialogFragment,
            bundleOf("destination" to PaywallData(ref = "onboarding", path = "aiAvatar")))
        val paywall = host.paywall<PaywallDialogFragment>()
        var homeResult: Boolean? = null
        host.supportFragmentManager.findFragmentById(PaywallHostActivity.CONTAINER)!!.childFragmentManager
            .setFragmentResultListener("Fragment_REQUEST_HOME_RESULT", host) { _, b ->
                homeResult = b.getBoolean("Fragment_REQUEST_HOME_RESULT")
            }

        // The back key reaches the dialog's window, which is what shows the paywall.
        val dialog = paywall.requireDialog()
        // A dialog acts on back only at the key-up of a key-down it tracked, so both events are
        // sent, down first.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
        assertEquals(true, homeResult)
    }
}
