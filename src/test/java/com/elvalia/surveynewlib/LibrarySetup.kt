package com.elvalia.surveynewlib

import android.app.Application
import android.os.Looper
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventReporterConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the application sets up before the surveys, the gallery and the dialogs run: remote config
 * from its defaults and EventBox, here reporting to [events].
 */
object LibrarySetup {
    val events = CopyOnWriteArrayList<String>()

    fun install(app: Application) {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        val params = RemoteConfigManager.RemoteConfigParams(app).apply {
            defaults.xmlDefaultsResId = R.xml.hairapp_remote_config_defaults
        }
        val remoteConfig = RemoteConfigManagerImpl(params.context, params.defaults, FetchType.AutoFetch, null)
        RemoteConfig.instance = remoteConfig
        // The offline fetch is let finish here, so it does not end inside a later test.
        idleUntil(60) { runBlocking { remoteConfig.getSyncStatus().first() } != SyncStatus.PROCESSING }
        // Robolectric does not start the manifest's PicassoProvider, which gives Picasso its context.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        events.clear()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(app).apply {
            reporters += EventBox.Config.Reporter(
                EventReporterConfig.Custom(EventReporterConfig.Custom.CustomReporter { events += it.name })
            )
        }.build())
    }

    /** Runs the main looper, and lets background work finish, until [done] or the time runs out. */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        check(done()) { "timed out" }
    }
}
