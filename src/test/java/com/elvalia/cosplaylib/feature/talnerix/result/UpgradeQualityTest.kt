package com.elvalia.cosplaylib.feature.talnerix.result

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ResultDetailFragmentAll
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListFragment
import com.elvalia.cosplaylib.paywall.ui.nontrial.UpgradeQualityDialogFragment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.PaywallEvent
import state.PaywallEvent2

/**
 * A trial user (the trial doesn't pay for HD) asks the result detail for the 4K save: the HD upgrade
 * dialog opens over the detail with the store's products; with no Play Store its continue only
 * reloads them and a restore finds nothing, so nobody becomes pro, and close returns to the detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class UpgradeQualityTest {

    @Before
    fun setUp() {
        resetAvatarStores()
    }

    @Test
    fun trialUsersHdRequestOpensTheUpgradeWhichBuysNothingAndClosesToTheDetail() {
        val app: Application = RuntimeEnvironment.getApplication()
        // a device without the Play Store: billing never connects
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND")
        val job = makeAvatarPack(app, images = 1)
        // a trial, in test code only: a valid subscription that HD and 4K still send to the upgrade
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData {
                SubscriptionData.Verified(invoiceToken = "trial-invoice", productId = "weekly999", mainStatusCode = 1f, subStatusType = SubStatusType.TRIAL)
            }
        }
        val intent = Intent(app, HistoryActivity::class.java).putExtra("HistoryActivityOpenCorId", job)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? ResultListFragment)?.binding?.resultRv?.findViewById<View>(R.id.image) != null }
        (host.childFragmentManager.fragments.single() as ResultListFragment).binding!!.resultRv.findViewById<View>(R.id.image).performClick()
        idleUntil { (host.childFragmentManager.fragments.lastOrNull() as? ResultDetailFragmentAll)?.binding?.rvSections?.childCount ?: 0 > 0 }
        val detail = host.childFragmentManager.fragments.last() as ResultDetailFragmentAll

        detail.binding!!.saveToPhotos4k.performClick()
        fun upgrade() = host.childFragmentManager.fragments.filterIsInstance<UpgradeQualityDialogFragment>().singleOrNull()
        idleUntil { upgrade()?.binding != null }
        val dialog = upgrade()!!
        val binding = dialog.binding!!
        assertEquals("upgradeQualityYearly", dialog.viewModel.paywallVariant)
        assertFalse(dialog.viewModel.hasTrial)
        assertEquals("saveQuality", dialog.viewModel.paywallData?.ref)

        // the products' state: the store has none to give, no offer gets a price and continue becomes retry
        idleUntil { binding.continueButton.text.toString() == app.getString(res.R.string.retry) }
        assertEquals(Status.ERROR, dialog.viewModel.productsStatusFlow.value)
        assertEquals("", binding.weeklyTitle.text.toString() + binding.yearlyTitle.text)

        // purchase: without products continue reloads them and starts no purchase
        binding.continueBtnHolder.performClick()
        assertEquals(PaywallEvent.Ignored, dialog.viewModel.purchaseStateFlow.value)
        // restore: the link waits for products; the view model's restore finds no subscription
        binding.restore.performClick()
        assertEquals(PaywallEvent2.Idle, dialog.viewModel.restoreStateFlow.value)
        dialog.viewModel.restorePurchases()
        idleUntil { dialog.viewModel.restoreStateFlow.value is PaywallEvent2.Finished }
        assertEquals(PaywallEvent2.Finished(isSubscribed = false), dialog.viewModel.restoreStateFlow.value)
        val subscription = onStore { PayBoxInstance.getSubscriptionsFlow().first() }
        assertNotEquals(SubStatusType.STANDARD, (subscription as? SubscriptionData.Verified)?.subStatusType)
        assertEquals(R.id.upgradeQualityDialogFragment, host.navController.currentDestination?.id)

        binding.cancelImage.performClick()
        idleUntil { upgrade() == null }
        assertEquals(R.id.resultDetailFragmentAll, host.navController.currentDestination?.id)
    }
}
