package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerListener
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AcquisitionTest {

    @Test
    fun withoutConversionDataTheInstallIsPublishedAndStoredAsOrganic() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        AcquisitionApi.Instance.config =
            AcquisitionConfig(context, AcquisitionOptions.ReferrerTool(), AcquisitionOptions.AppsFlyerTool(), null)

        val published = withTimeout(30_000) {
            AcquisitionApi.Instance.getAcquisitionFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        }

        assertEquals(AcquisitionType.ORGANIC, published.acquisitionType)
        assertEquals("organic", published.acquisitionProperties.attributionStatus)
    }

    @Test
    fun conversionDataMakesANonOrganicInstallACampaignAndAnyOtherOrganic() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        fun conversion(data: Map<String, Any>): AcquisitionData {
            val source = AppsFlyerAcquisitionDataSource(context, AcquisitionConfig.AppsFlyerConfig(""), this)
            val listenerField = AppsFlyerAcquisitionDataSource::class.java.getDeclaredField("listener")
            listenerField.isAccessible = true
            (listenerField.get(source) as AppsFlyerListener).onConversionDataSuccess(data)
            return runBlocking { source.loadAppsFlyerConversionInternally() }
        }

        val campaign = conversion(mapOf("af_status" to "Non-organic", "campaign" to "summer", "adset" to "a1"))
        assertEquals(AcquisitionType.CAMPAIGN, campaign.acquisitionType)
        assertEquals(mapOf("attr_status" to "Non-organic", "attr_campaign" to "summer", "attr_adset" to "a1"),
            campaign.acquisitionProperties.toMap())
        assertEquals(AcquisitionType.ORGANIC, conversion(mapOf("af_status" to "Organic")).acquisitionType)
        coroutineContext.cancelChildren()
    }
}
