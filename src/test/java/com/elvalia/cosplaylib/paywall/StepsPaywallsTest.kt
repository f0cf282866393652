/*
 * Three tests each open one paywall with the same PaywallData. Each waits for the store error,
 * taps continue once and then the close control. The yearly steps paywall's output is read from
 * the host's results list as a pair of argument and key. The daily-limit test listens for
 * REQUEST_DAILY_LIMIT_RESULT and expects nothing, and the upgrade test only checks the return to
 * the flow destination.
 */
package com.elvalia.cosplaylib.paywall

import android.view.View
import androidx.core.os.bundleOf
import app.databinding2.PaywallDailyLimitBinding
import app.databinding2.PaywallUpgradeDialogBinding
import app.databinding2.PaywallYearlyBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallDialogStepsYearlyFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallDialogDailyLimitFragment
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallUpgradeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R

/** The avatar flow's yearly steps, daily-limit and upgrade paywalls with no Play Store: nothing is bought and each closes back to its flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepsPaywallsTest {

    /**
     * Shared by all three tests; only the ref and path are set.
     */
    private val destination = PaywallData(ref = "steps", path = "aiAvatar")

    @Test
    fun yearlyStepsPaywallShowsStoreErrorAndCloseHandsOnTheUploadWithoutInvoice() {
        // Its path is what the result must carry back unchanged.
        val upload = UploadBaseArg(path = "cosplay", genderType = "female")
        val host = openPaywall(R.xml.step_nav, R.id.paywallDialogStepsYearlyFragment,
            bundleOf("destination" to destination, "uploadArg" to upload, "correlationId" to "job-1"))
        val paywall = host.paywall<PaywallDialogStepsYearlyFragment>()
        // The binding is cast to the yearly layout's generated type to reach googleError and
        // errorInvisibleGroup.
        val binding = paywall.binding as PaywallYearlyBinding
        awaitUntil { binding.googleError.visibility == View.VISIBLE }
        // While the error shows, errorInvisibleGroup is GONE.
        assertEquals(View.GONE, binding.errorInvisibleGroup.visibility)

        // After the store error continue only reloads.
        binding.continueBtnHolder.performClick()
        binding.cancelImage.performClick()
        // single() fails if more than one result reached the host.
        awaitUntil { host.results.isNotEmpty() }
        // Each entry destructures into the argument passed on and the key it was sent under, here
        // the correlation id job-1.
        val (arg, key) = host.results.single()
        assertEquals("job-1", key)
        assertEquals("cosplay", (arg as UploadBaseArg).path)
        // No purchase happened, so both the invoice token and the product id come back null.
        assertNull(arg.invoiceToken)
        assertNull(arg.productId)
    }

    @Test
    fun dailyLimitPaywallOffersRetryAndTryLaterReturnsWithoutUnlocking() {
        val host = openPaywall(R.xml.step_nav, R.id.paywallDialogDailyLimitFragment, bundleOf("destination" to destination))
        val paywall = host.paywall<PaywallDialogDailyLimitFragment>()
        val binding = paywall.binding as PaywallDailyLimitBinding
        val retry = host.getString(R.string.retry)
        // On this layout it is continueBtn2 whose text turns to the retry string when the load
        // fails.
        awaitUntil { binding.continueBtn2.text.toString() == retry }
        assertEquals(retry, binding.continueBtn2.text.toString())

        // This stays null unless a result arrives. A false result would still be non-null, so the
        // final null check rules out any result at all.
        var unlocked: Boolean? = null
        host.supportFragmentManager.findFragmentById(PaywallHostActivity.CONTAINER)!!.childFragmentManager
            .setFragmentResultListener("REQUEST_DAILY_LIMIT_RESULT", host) { _, b -> unlocked = b.getBoolean("REQUEST_DAILY_LIMIT_RESULT") }
        binding.continueBtnHolder.performClick()
        // Continue only reloads; tryLater is what closes the paywall.
        binding.tryLater.performClick()
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
        assertNull(unlocked)
    }

    @Test
    fun upgradePaywallShowsStoreErrorAndCloseReturnsToTheFlow() {
        val host = openPaywall(R.xml.history_nav, R.id.paywallUpgradeDialogFragment, bundleOf("destination" to destination))
        val paywall = host.paywall<PaywallUpgradeDialogFragment>()
        val binding = paywall.binding as PaywallUpgradeDialogBinding
        val retry = host.getString(R.string.retry)
        // The retry text and the visible error are awaited together, so the taps come only after
        // the load has failed.
        awaitUntil { binding.continueBtn.text.toString() == retry && binding.googleError.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.googleError.visibility)

        binding.continueBtnHolder.performClick()
        binding.cancelImage.performClick()
        awaitUntil { host.navController.currentDestination?.id == PaywallHostActivity.FLOW }
        assertEquals(PaywallHostActivity.FLOW, host.navController.currentDestination?.id)
    }
}
