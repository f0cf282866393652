package com.elvalia.acquisitionlib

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
}
