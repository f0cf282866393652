/*
 * Checks PayBox under Robolectric where no store can be reached, and then checks the server-answer
 * mappers on their own. Before each test, startPayBox installs a fresh PayBoxImpl on
 * PayBoxInstance. Every suspending call then goes through onStore, which runs it on an IO thread
 * while the main looper keeps idling, so the billing library's callbacks still arrive. The first
 * test follows a paywall's path in order: connection, reconnect, product query, purchase, restore
 * and subscription flow. The second test maps a fixed verify answer, then a status answer fetched
 * through Retrofit from PayBoxServer.production.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.product.SubscriptionPeriod
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.controller.sync.SyncFailReason
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyResult
import converter.ConverterFactoryProvider
import retrofit2.Retrofit
import subscriptionapi.SubscriptionAPI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * PayBox over the real billing library with no Play Store: the connection ends unavailable, so
 * products don't load, a purchase fails, a restore fails on the billing client, and nobody is pro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayBoxTest {

    /**
     * JUnit runs this before each test, so each test works on its own PayBoxImpl and its own
     * billing state.
     */
    @Before
    fun start() = startPayBox()

    @Test
    fun withoutAStoreProductsDoNotLoadAPurchaseFailsAndTheUserStaysUnpaid() {
        // One start settles: the store's answer reaches the connection, and so does a reconnect's.
        val settled = suspend {
            // Skips Idle and Connecting and returns the first settled state. After 20 000 ms it
            // returns null instead, and the checks below then fail with "null" as their message.
            withTimeoutOrNull(20_000) { PayBoxInstance.billingState.first { it !is ConnectionState.Idle && it !is ConnectionState.Connecting } }
        }
        // settled suspends, so it runs inside onStore; the looper idling there is what lets the
        // billing library's answer reach billingState.
        val connection = onStore { settled() }
        assertTrue("$connection", connection is ConnectionState.Unavailable)
        // reconnect and the wait share one block, so the wait begins right after reconnecting, and
        // the state must settle on Unavailable again.
        val reconnected = onStore { PayBoxInstance.reconnect(); settled() }
        assertTrue("$reconnected", reconnected is ConnectionState.Unavailable)

        // With the connection unavailable, only the Error case of ProductFetchResult passes.
        val products = onStore { PayBoxInstance.getProducts(listOf(QueryProductInfo("weekly999", ProductType.SUBSCRIPTION))) }
        assertTrue(products is ProductFetchResult.Error)

        // purchase takes an Activity; setup() drives it to resumed so it can serve as the host.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A hand-built item lets purchase be attempted even though no product query can succeed
        // here.
        val item = ProductDetailItem(
            "weekly999", ProductType.SUBSCRIPTION, "Weekly", "Weekly", "", "$9.99", 9_990_000, "USD",
            SubscriptionPeriod.WEEKLY, 3, null, null
        )
        val purchase = onStore { PayBoxInstance.purchase(activity, PurchaseLaunchParams(item)) }
        assertTrue(purchase is PurchaseResult.Failed)

        // If sync returns any other SyncResult, the cast throws and the test fails before the
        // reason is compared.
        val restore = onStore { PayBoxInstance.sync(SyncType.SUBS) }
        assertEquals(SyncFailReason.BILLING_CLIENT_ERROR, (restore as SyncResult.SyncFailed).syncFailReason)

        // After every failure above, the first value of subscriptionsFlow must still be invalid,
        // so none of those paths marked the user as subscribed.
        assertFalse(onStore { PayBoxInstance.subscriptionsFlow.first().isValid })
    }

    @Test
    fun serverAnswersMapToSubscriptionDataAndOnlyAnActiveStatusIsValid() {
        // The status text "ACTIVE_AUTO_REN_ON" and the sub-status "trial" must become the matching
        // enum values, and that active status must make the result valid.
        val active = onStore {
            SubsVerifyRemoteDataSourceResultMapper().mapToVerified(
                SubsVerifyResult.SubsVerifySuccess("u", "token", "weekly999", "t", "t", "ACTIVE_AUTO_REN_ON", "trial", 2L, 1L, 1L)
            )
        }
        assertTrue(active.isValid)
        assertEquals(StatusType.ACTIVE_AUTO_REN_ON, active.statusType)
        assertEquals(SubStatusType.TRIAL, active.subStatusType)

        // The converter comes from ConverterFactoryProvider, so the server's body is decoded into
        // SubscriptionAPI's response types.
        val api = Retrofit.Builder().baseUrl(PayBoxServer.production)
            .addConverterFactory(ConverterFactoryProvider.create()).build().create(SubscriptionAPI::class.java)
        // If the server returns an error, status is not SubsStatusSuccess and the cast on the next
        // call fails the test.
        val status = onStore { SubsStatusRemoteDataSource(api).status(SubsStatusRemoteDataSourceRequest("token", "ANDROID")) }
        val stored = onStore {
            SubsStatusRemoteDataSourceResultMapper().map(status as SubsStatusResult.SubsStatusSuccess)
        } as SubscriptionData.Verified
        // The answer for "token" maps to an expired status with STANDARD sub-status, and expired
        // is not valid, the opposite of the active case above.
        assertEquals(StatusType.EXPIRED_FROM_BILLING, stored.statusType)
        assertEquals(SubStatusType.STANDARD, stored.subStatusType)
        assertFalse(stored.isValid)
    }
}
