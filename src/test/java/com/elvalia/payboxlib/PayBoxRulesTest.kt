/*
 * Checks three PayBox parts in isolation, with startPayBox run before each test. The first is
 * ClientConnector, run against a BillingClient whose connection always drops and driven on a
 * virtual-time TestScope. The second is SubscriptionSyncController, built from a
 * BillingClientController subclass that reports one store purchase, a Retrofit SubscriptionAPI
 * aimed at PayBoxServer.production, and the local subscription store. The third is the serializer
 * for in-app records, written and read back through an in-memory stream. Store calls go through
 * onStore.
 */
package com.elvalia.payboxlib

import android.app.Activity
import appinfo.AppInfoProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import androidx.datastore.core.Serializer
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncResult
import converter.ConverterFactoryProvider
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import logging.CompositeLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import subscriptionapi.SubscriptionAPI

/**
 * The rules PayBox's jobs rest on: the connection's retry back-off, and a synced store purchase
 * that the subscription server does not confirm leaving the user unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayBoxRulesTest {

    @Before
    fun start() = startPayBox()

    /** A store whose service always drops the connection at once. */
    private class DroppingBillingClient : BillingClient() {
        // Counts startConnection calls. This count is the only thing the connector test reads.
        var connectionAttempts = 0
        override fun startConnection(listener: BillingClientStateListener) {
            // The drop is reported synchronously inside startConnection, so every attempt fails at
            // once and only the connector's retry timing decides when the next attempt comes.
            connectionAttempts++
            listener.onBillingServiceDisconnected()
        }
        // The client never reports itself ready.
        override fun getConnectionState() = 0
        override fun isReady() = false
        // The remaining overrides only satisfy the abstract class: each returns an empty
        // BillingResult or does nothing.
        override fun isFeatureSupported(feature: String): BillingResult = BillingResult()
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = BillingResult()
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener): BillingResult = BillingResult()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener): BillingResult = BillingResult()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener): BillingResult = BillingResult()
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = Unit
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = Unit
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = Unit
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = Unit
        override fun endConnection() = Unit
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = Unit
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = Unit
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = Unit
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = Unit
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = Unit
        override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = Unit
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = Unit
        override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = Unit
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = Unit
    }

    @Test
    fun aDroppedConnectionIsRetriedFourTimesWithGrowingWaitsThenGivesUpUntilReconnect() {
        // With StandardTestDispatcher, nothing runs until the scheduler is driven, and delays
        // consume virtual time only.
        val scope = TestScope(StandardTestDispatcher())
        val client = DroppingBillingClient()
        val connector = ClientConnector(client, scope, null, CompositeLogger(null))

        // runCurrent makes the first attempt at virtual time 0.
        scope.testScheduler.runCurrent()
        assertEquals(1, client.connectionAttempts)
        // Waits of 1, 4 and 9 seconds bring the fourth attempt at 14 s; the fourth retry waits 16 s more.
        scope.testScheduler.advanceTimeBy(13_900)
        // Attempts fall at 0 s, 1 s and 5 s, and the next one is due at 14 s. So at 13.9 s there
        // have been three.
        assertEquals(3, client.connectionAttempts)
        scope.testScheduler.advanceTimeBy(200)
        // At 14.1 s the fourth attempt has run.
        assertEquals(4, client.connectionAttempts)
        scope.testScheduler.advanceUntilIdle()
        // The fifth attempt falls at 14 + 16 = 30 s. After it no further attempt is scheduled, so
        // advanceUntilIdle stops there.
        assertEquals(5, client.connectionAttempts)
        // This is the exposed state once the connector has given up retrying.
        assertEquals(
            ConnectionState.Disconnected(-99, true),
            connector.exposedState.value
        )

        scope.launch { connector.reconnect() }
        scope.testScheduler.runCurrent()
        // reconnect makes one new attempt straight away, with no wait.
        assertEquals(6, client.connectionAttempts)
    }

    @Test
    fun aSyncedStorePurchaseThatTheServerDoesNotConfirmLeavesTheUserUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        // This scope runs on the real IO dispatcher. SupervisorJob keeps one failing child from
        // cancelling the others, and the controller, local store and repository all share it.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The purchase is built from its JSON form and a signature. It is already acknowledged and
        // carries token-1.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"${context.packageName}","productId":"weekly999","purchaseTime":1000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
            "signature"
        )
        // A test double of the billing controller: its store holds one purchase.
        val billing = object : BillingClientController(context, scope, null, CompositeLogger(null), PayBoxTesterModeConfiguration(emptyList())) {
            // Whatever the product type, the store answers with the single purchase.
            override suspend fun fetchPurchases(productType: ProductType) = PurchaseFetchResult.Success(listOf(purchase))
            // Acknowledgement always succeeds.
            override suspend fun acknowledge(request: AcknowledgeRequest) = AcknowledgeResult.Acknowledged
        }
        val api = Retrofit.Builder().baseUrl(PayBoxServer.production)
            .addConverterFactory(ConverterFactoryProvider.create()).build().create(SubscriptionAPI::class.java)
        // The local store is shared: the repository writes to it and the test reads it back.
        val local = SubscriptionLocalDataSource(context, scope, null)
        val repository = SubscriptionRepository(
            SubsVerifyRemoteDataSource(api), SubsVerifyRemoteDataSourceResultMapper(),
            SubsStatusRemoteDataSource(api), SubsStatusRemoteDataSourceResultMapper(),
            local, CompositeLogger(null), scope
        )
        val sync = SubscriptionSyncController(
            billing, repository, userinfo.UserInfoProvider(), AppInfoProvider(context), CrashlyticsLogger(), null
        )

        // The cast fails the test if sync returns any other result.
        val result = onStore { sync.sync() } as SubscriptionSyncResult.SubscriptionSynced
        // The test reads the store's first value after the sync.
        val stored = onStore { local.dataStore.data.first() } as SubscriptionData.Verified
        assertEquals("token-1", stored.invoiceToken)
        // The purchase is stored under its token but marked EXPIRED_FROM_BILLING. As a result,
        // neither the sync result nor the stored record is valid.
        assertEquals(StatusType.EXPIRED_FROM_BILLING, stored.statusType)
        assertFalse(result.subscriptionData.isValid)
        assertFalse(stored.isValid)
    }

    @Test
    fun anInAppRecordReadsBackAsStoredAndAnUnreadableFileGivesTheEmptyItem() {
        // The cast lets writeTo and readFrom work with InAppProductData directly. The unchecked
        // warning for that cast is suppressed.
        @Suppress("UNCHECKED_CAST")
        val serializer = InAppProductDataSerializer() as Serializer<InAppProductData>
        val stored = InAppProductData.InAppProductDataItem("GPA.2", "flux_low", "token-2")
        // also returns the stream itself, so toByteArray reads back exactly what writeTo wrote.
        val bytes = ByteArrayOutputStream().also { onStore { serializer.writeTo(stored, it) } }.toByteArray()
        // The record read back must be equal to the one written.
        assertEquals(stored, onStore { serializer.readFrom(bytes.inputStream()) })
        // A lone "{" cannot be parsed, and reading it yields defaultData rather than throwing.
        assertEquals(InAppProductData.defaultData, onStore { serializer.readFrom("{".byteInputStream()) })
    }
}
