/*
 * Opens the steps paywall on the step graph with a destination, an upload argument and a
 * correlation id. It taps the terms link and follows the navigation into the web-view dialog and
 * back out. The dialog is checked twice: once for the URL it was handed and once for the URL its
 * WebView last loaded, read through the Robolectric shadow.
 */
package com.elvalia.cosplaylib.paywall

import androidx.core.os.bundleOf
import app.databinding2.WebviewFragmentBinding
import com.elvalia.cosplaylib.core.webview.WebViewDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallDialogStepsFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.R

/** The steps paywall's terms link opens the web-view dialog on the terms address; its back control pops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepsPaywallWebViewTest {

    @Test
    fun termsLinkOpensWebViewDialogAndBackPopsIt() {
        val host = openPaywall(R.xml.step_nav, R.id.paywallDialogStepsFragment, bundleOf(
            "destination" to PaywallData(ref = "steps", path = "aiAvatar"),
            "uploadArg" to UploadBaseArg(path = "cosplay", genderType = "female"), "correlationId" to "job-1"))
        val paywall = host.paywall<PaywallDialogStepsFragment>()
        // The tap waits until the link reports itself enabled.
        awaitUntil { paywall.binding!!.termsofuse.isEnabled }
        paywall.binding!!.termsofuse.performClick()
        awaitUntil { host.navController.currentDestination?.id == R.id.webViewDialogFragment }
        val dialog = host.paywall<WebViewDialogFragment>()
        val terms = host.getString(R.string.commonlib_terms_of_use_link)
        assertEquals(terms, dialog.webViewUrl)
        // The binding is cast to its generated type to reach the WebView and the back icon.
        val binding = dialog.binding as WebviewFragmentBinding
        // lastLoadedUrl shows that the WebView was asked to load the address, not only handed it
        // as an argument.
        assertEquals(terms, shadowOf(binding.webView).lastLoadedUrl)

        binding.backIcon.performClick()
        // Back pops only the dialog, so the destination returns to the steps paywall and not to
        // the flow.
        awaitUntil { host.navController.currentDestination?.id == R.id.paywallDialogStepsFragment }
        assertEquals(R.id.paywallDialogStepsFragment, host.navController.currentDestination?.id)
    }
}
