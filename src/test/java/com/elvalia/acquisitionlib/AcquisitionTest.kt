/*
 * Tests acquisition attribution on Robolectric in three cases. With no conversion data, the
 * published acquisition settles as organic. AppsFlyer conversion data maps to CAMPAIGN or ORGANIC,
 * with properties renamed to attr_ keys. A non-organic conversion that names a pw_id leads to
 * paywall data being written to the data store file. The AppsFlyer callbacks are fired by reaching
 * a private listener field through reflection, and each test gives EventBox a sender first.
 */
package com.elvalia.acquisitionlib

import androidx.datastore.core.Serializer
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerListener
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallData
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataStore
import java.io.File
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AcquisitionTest {

    @Test
    fun withoutConversionDataTheInstallIsPublishedAndStoredAsOrganic() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        AcquisitionApi.Instance.config =
            AcquisitionConfig(context, AcquisitionOptions.ReferrerTool(), AcquisitionOptions.AppsFlyerTool(), null)

        // UNKNOWN values are skipped; the test waits up to 30 s for the first other type.
        val published = withTimeout(30_000) {
            AcquisitionApi.Instance.getAcquisitionFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        }

        assertEquals(AcquisitionType.ORGANIC, published.acquisitionType)
        // An organic result carries the attribution status "organic".
        assertEquals("organic", published.acquisitionProperties.attributionStatus)
    }

    @Test
    fun conversionDataMakesANonOrganicInstallACampaignAndAnyOtherOrganic() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        // conversion builds a new data source on each call, passing the runBlocking scope as this.
        // It pushes the map into that source's listener and reads the result back with
        // loadAppsFlyerConversionInternally.
        fun conversion(data: Map<String, Any>): AcquisitionData {
            val source = AppsFlyerAcquisitionDataSource(context, AcquisitionConfig.AppsFlyerConfig(""), this)
            // listener is private, so it is read through reflection after setting isAccessible.
            val listenerField = AppsFlyerAcquisitionDataSource::class.java.getDeclaredField("listener")
            listenerField.isAccessible = true
            (listenerField.get(source) as AppsFlyerListener).onConversionDataSuccess(data)
            return runBlocking { source.loadAppsFlyerConversionInternally() }
        }

        val campaign = conversion(mapOf("af_status" to "Non-organic", "campaign" to "summer", "adset" to "a1"))
        assertEquals(AcquisitionType.CAMPAIGN, campaign.acquisitionType)
        // Keys are renamed and values kept: af_status becomes attr_status, campaign becomes
        // attr_campaign, and adset becomes attr_adset.
        assertEquals(mapOf("attr_status" to "Non-organic", "attr_campaign" to "summer", "attr_adset" to "a1"),
            campaign.acquisitionProperties.toMap())
        // An af_status of Organic gives ORGANIC.
        assertEquals(AcquisitionType.ORGANIC, conversion(mapOf("af_status" to "Organic")).acquisitionType)
        // Cancels the coroutines the data sources started in this scope; runBlocking waits for its
        // children, so it would not return while they kept running.
        coroutineContext.cancelChildren()
    }

    @Test
    fun aCampaignConversionThatNamesItsPaywallHasThePaywallFetchedAndStored() = runBlocking {
        // The server is started before the repository, since storing the paywall involves fetching
        // it.
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        val repository = AcquisitionRepository(context, AcquisitionConfig.AppsFlyerConfig(""))
        // field reads a private field by name. Used twice, it reaches the repository's AppsFlyer
        // data source and then that source's listener.
        fun field(owner: Any, name: String): Any =
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        (field(field(repository, "appsFlyerDataSource"), "listener") as AppsFlyerListener)
            .onConversionDataSuccess(mapOf("af_status" to "Non-organic", "pw_id" to "summer-weekly999-yearly3999trial"))

        // read back from the store's file as the data store reads it
        val file = File(context.filesDir, "datastore/paywall_data.json")
        // Polls until the data store has written something, then decodes the file with the same
        // PaywallDataStore serializer, all within 30 s.
        val stored = withTimeout(30_000) {
            while (file.length() == 0L) delay(50)
            val serializer: Serializer<PaywallData> = PaywallDataStore()
            file.inputStream().use { serializer.readFrom(it) }
        }

        assertEquals("summer-weekly999-yearly3999trial", stored.paywallID)
        // The id summer-weekly999-yearly3999trial yields the products weekly999 and
        // yearly3999trial, numbered 1 and 2 in the order they appear after the leading name.
        assertEquals(listOf(PaywallData.Product("weekly999", 1), PaywallData.Product("yearly3999trial", 2)), stored.products)
        // The image URL contains /files/hpt/ followed by the paywall id and .png.
        assertTrue(stored.imageURL!!.contains("/files/hpt/summer-weekly999-yearly3999trial.png"))
    }
}
