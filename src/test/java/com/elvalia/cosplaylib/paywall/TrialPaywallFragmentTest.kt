package com.elvalia.cosplaylib.paywall

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.fragment.FragmentNavigator
import app.databinding2.WebviewFragmentBinding
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.webview.WebViewDialogFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.onStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R
import state.PaywallEvent2

/**
 * The trial PaywallFragment, which no graph of the app opens, as a destination of the avatar
 * results' graph opened with a PaywallData: with no Play Store its yearly and weekly offers stay
 * hidden behind the store's error, continue only reloads, restore finds nothing, the switch moves
 * the offers' selection, terms and privacy open the web view, and close returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrialPaywallFragmentTest {

    @Test
    fun trialPaywallShowsStoreErrorBuysNothingOpensLinksAndCloseReturns() {
        startPayBoxWithoutPlayStore()
        val host = Robolectric.buildActivity(PaywallHostActivity::class.java,
            Intent().putExtra(PaywallHostActivity.GRAPH, R.xml.history_nav)).setup().get()
        host.navController.graph.addDestination(
            FragmentNavigator.Destination(host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
                id = TRIAL
                setClassName(PaywallFragment::class.java.name)
                putAction(R.id.action_paywall_to_webview, NavAction(R.id.webViewDialogFragment))
            }
        )
        host.navController.navigate(TRIAL, bundleOf("destination" to PaywallData(ref = "history", path = "aiAvatar")))
        val paywall = host.paywall<PaywallFragment>()
        val binding = paywall.binding!!
        val retry = host.getString(R.string.retry)
        awaitUntil { binding.continueButton.text.toString() == retry }
        assertEquals(Status.ERROR, paywall.viewModel.billingStatusFlow.value)
        assertEquals(View.VISIBLE, binding.googleErrorView.visibility)
        assertFalse(binding.firstOfferLayout.isShown || binding.secondOfferLayout.isShown)

        // The switch's trial selects the second (weekly) offer, off the first (yearly) one.
        binding.firstOfferLayout.performClick()
        assertTrue(binding.firstRadio.isChecked && !binding.secondRadio.isChecked)
        binding.secondOfferLayout.performClick()
        assertTrue(binding.secondRadio.isChecked && !binding.firstRadio.isChecked)

        // Without the store continue loads the products again and restore is not offered.
        binding.continueButtonHolder.performClick()
        binding.restoreText.performClick()
        awaitUntil { binding.continueButton.text.toString() == retry }
        assertEquals(PaywallEvent2.Idle, paywall.viewModel.restoreStateFlow.value)
        assertFalse(onStore { PayBoxInstance.subscriptionsFlow.first().isValid })

        binding.termsOfUseText.performClick()
        awaitUntil { host.navController.currentDestination?.id == R.id.webViewDialogFragment }
        val terms = host.paywall<WebViewDialogFragment>()
        assertEquals(host.getString(R.string.commonlib_terms_of_use_link), terms.webViewUrl)
        (terms.binding as WebviewFragmentBinding).backIcon.performClick()
        awaitUntil { host.navController.currentDestination?.id == TRIAL }
        binding.privacyPolicyText.performClick()
        awaitUntil { host.navController.currentDestination?.id == R.id.webViewDialogFragment }
        assertEquals(host.getString(R.string.commonlib_privacy_policy_link),
            host.navController.currentBackStackEntry?.arguments?.getString("WEB_VIEW_URL"))
        host.navController.popBackStack()

        binding.cancelImage.performClick()
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
    }

    private companion object {
        const val TRIAL = 0x7f0f0003
    }
}
