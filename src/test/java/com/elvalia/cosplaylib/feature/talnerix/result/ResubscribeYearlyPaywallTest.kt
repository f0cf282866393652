/*
 * One test follows a lapsed user from the history, through the result list and detail, into
 * PaywallDialogResubscribeYearlyFragment and back. makeAvatarPack runs first as a paid user.
 * PayBox is then restarted without the Play Store, and the stored subscription is rewritten with
 * mainStatusCode 0, where ResultDetailTest writes 1 for a paid user. The test drives the paywall's
 * buttons and view model, waiting with idleUntil on the nav host's fragments and with awaitUntil
 * on paywall views. It ends by closing the paywall and landing on resultDetailFragmentAll.
 */
package com.elvalia.cosplaylib.feature.talnerix.result

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ResultDetailFragmentAll
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListFragment
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.cosplaylib.paywall.ui.nontrial.PaywallDialogResubscribeYearlyFragment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductDetailData
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * A lapsed user's pack, opened from the history on one image: the detail's 4K save sends the user
 * to the yearly resubscribe paywall, whose subscribe and restore end without a store and whose
 * close returns to the detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ResubscribeYearlyPaywallTest {

    /**
     * Each test starts with no results rows, so history shows only the pack made here.
     */
    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun lapsedUsersSaveIn4kOpensTheYearlyPaywallWhichEndsUnpaidAndCloses() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The pack is made under paidUserSelfies' verified subscription, before the lapse below.
        val job = makeAvatarPack(app, images = 2)
        // Without the Play Store, product loading and restore have no store to reach.
        startPayBoxWithoutPlayStore()
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData {
                // The record stays verified but carries a different invoice, a zero main status
                // and product yearly3999, whose price is set later.
                SubscriptionData.Verified(invoiceToken = "lapsed-invoice", productId = "yearly3999", mainStatusCode = 0f)
            }
        }
        // HistoryActivityOpenCorId opens history straight on the pack's result list.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java,
            Intent(app, HistoryActivity::class.java).putExtra("HistoryActivityOpenCorId", job)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The test waits until the list is the only fragment and has bound an image view.
        idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? ResultListFragment)?.binding?.resultRv?.findViewById<View>(R.id.image) != null }
        (host.childFragmentManager.fragments.single() as ResultListFragment).binding!!.resultRv.findViewById<View>(R.id.image).performClick()
        // The detail is pushed over the list, so it is the last fragment; a bound section means
        // its content is ready.
        idleUntil { (host.childFragmentManager.fragments.lastOrNull() as? ResultDetailFragmentAll)?.binding?.rvSections?.childCount ?: 0 > 0 }
        val detail = host.childFragmentManager.fragments.last() as ResultDetailFragmentAll

        // For this user the 4K save leads to the paywall instead of saving.
        detail.binding!!.saveToPhotos4k.performClick()
        // The wait is for the dialog's view, not only its instance, because its binding is read
        // next.
        idleUntil { host.childFragmentManager.fragments.any { it is PaywallDialogResubscribeYearlyFragment && it.view != null } }
        val paywall = host.childFragmentManager.fragments.filterIsInstance<PaywallDialogResubscribeYearlyFragment>().single()
        val binding = paywall.binding!!
        // ref records the entry point, and paywallVariant records which paywall this is.
        assertEquals("exportSaveIn4k", paywall.viewModel.paywallData?.ref)
        assertEquals("resubscribePaywall", paywall.viewModel.paywallVariant)
        assertFalse(paywall.viewModel.trialEnabled)
        // With no store the yearly offer keeps its label and the Google Play error shows.
        assertEquals(app.getString(R.string.cosplaylib_yearly), binding.firstPriceText.text.toString())
        awaitUntil { binding.googleError.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.googleError.visibility)
        // Loaded products put the yearly product's price there.
        paywall.viewModel.productsResult.value = ProductFetchResult.Success(ProductDetailData(listOf(
            ProductDetailItem("yearly3999", ProductType.SUBSCRIPTION, "Yearly", "Yearly", "", "$39.99", 39_990_000, "USD", null, 0, null, null))))
        // The item's formatted price "$39.99" (39,990,000 micros) replaces the label once
        // productsResult holds it.
        awaitUntil { binding.firstPriceText.text.toString() == "$39.99" }
        assertEquals("$39.99", binding.firstPriceText.text.toString())

        // Subscribe without products retries the load and starts no purchase.
        binding.continueBtnHolder.performClick()
        // The state is read right after the click, with no wait.
        assertEquals(PaywallEvent.Ignored, paywall.viewModel.purchaseStateFlow.value)
        // Restore does nothing until products load; the store's sync finds no subscription.
        binding.restore.performClick()
        // The state is still Idle right after the click: the button started no restore.
        assertEquals(PaywallEvent2.Idle, paywall.viewModel.restoreStateFlow.value)
        // Calling the view model directly runs the restore that the button skipped.
        paywall.viewModel.restorePurchases()
        awaitUntil { paywall.viewModel.restoreStateFlow.value is PaywallEvent2.Finished }
        // The sync finds no valid subscription, so isSubscribed is false.
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), paywall.viewModel.restoreStateFlow.value)
        // The close button is enabled again once the restore has finished.
        awaitUntil { binding.cancelImage.isEnabled }
        assertTrue(binding.cancelImage.isEnabled)
        // The first value of PayBox's subscription flow, read on the store's side, is not valid
        // for the lapsed record.
        assertFalse(onStore { PayBoxInstance.subscriptionsFlow.first() }.isValid)

        // The terms link opens the web view over the paywall.
        binding.termsofuse.performClick()
        // Terms navigates within the same nav graph to webViewDialogFragment.
        awaitUntil { host.navController.currentDestination?.id == R.id.webViewDialogFragment }
        assertEquals(R.id.webViewDialogFragment, host.navController.currentDestination?.id)
        // Popping the web view puts the paywall on top again, so its close button can be clicked.
        host.navController.popBackStack()

        binding.cancelImage.performClick()
        // Closing the paywall pops back to the detail it opened from.
        awaitUntil { host.navController.currentDestination?.id == R.id.resultDetailFragmentAll }
        assertEquals(R.id.resultDetailFragmentAll, host.navController.currentDestination?.id)
    }
}
