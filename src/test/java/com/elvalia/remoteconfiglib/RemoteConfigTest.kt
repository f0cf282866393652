/*
 * Builds a RemoteConfigManagerImpl from the XML defaults plus extra values and installs it as
 * RemoteConfig.instance. It then pumps the main looper until the auto fetch leaves PROCESSING.
 * With no network the fetch fails, and the readers must still return the defaults, with extra
 * values replacing XML values for the same key.
 */
package com.elvalia.remoteconfiglib

import android.os.Looper
import com.google.firebase.FirebaseApp
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigValues

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigTest {

    @Test
    fun defaultsReachTheReadersAndTheOfflineFetchKeepsThem() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The manager is built on Firebase, so a FirebaseApp must exist first.
        FirebaseApp.initializeApp(context)
        val params = RemoteConfigManager.RemoteConfigParams(context).apply {
            defaults.xmlDefaultsResId = R.xml.hairapp_remote_config_defaults
            defaults.extraDefaultValues["ltv_in_usd"] = 6.81
            // An extra value wins over the XML's value for the same key.
            defaults.extraDefaultValues["groupName"] = "extra"
        }
        val manager = RemoteConfigManagerImpl(params.context, params.defaults, FetchType.AutoFetch, null)
        RemoteConfig.instance = manager

        // Firebase calls its task listeners on the main looper.
        val deadline = System.currentTimeMillis() + 60_000
        while (manager.getSyncStatus().first() == SyncStatus.PROCESSING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val status = manager.getSyncStatus().first()

        // FAILED shows the offline fetch has ended, so the values read below are the defaults.
        assertEquals(SyncStatus.FAILED, status)
        // The extra value 6.81 is read back through the typed getter with zero tolerance.
        assertEquals(6.81, RemoteConfigValues.getLtvInUsd(), 0.0)
        assertEquals(0.0, manager.getDouble("onboardingTypeAndroid"), 0.0)
        assertEquals("default", RemoteConfigValues.getString("configName"))
        assertEquals("extra", RemoteConfigValues.getString("groupName"))
    }
}
