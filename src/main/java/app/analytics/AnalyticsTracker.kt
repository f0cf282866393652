/*
 * Sends analytics events to EventBox. When an instance is built, it also works out how long the
 * app has been installed. trackEvent is static and needs no instance; it flattens a Bundle into a
 * map. The private constructor reads the first install time from PackageManager, using the
 * flags-object call on Android 13 and later and the int-flags call before that.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import net.elvalia.analyticslib.eventbox.EventBox

@SuppressLint("StaticFieldLeak")
class AnalyticsTracker(private val appContext: Context) {
    companion object {
        var instance: AnalyticsTracker? = null

        /** The static form the library's screens call: the same event, sent without an instance. */
        @JvmStatic
        fun trackEvent(eventParams: Bundle?, eventName: String) = send(eventParams, eventName)

        @JvmStatic
        fun logEvent(eventParams: Bundle?, eventName: String) = send(eventParams, eventName)

        private fun send(bundle: Bundle?, key: String) {
            val eventData = LinkedHashMap<String, Any?>()
            val payload = LinkedHashMap<String, Any?>()
            val source = bundle ?: Bundle()
            // copies every bundle entry into the event data
            for (s in source.keySet()) {
                @Suppress("DEPRECATION")
                eventData[s] = source.get(s)
            }
            EventBox.sendEvent(key, eventData, payload)
        }
    }

        /**
         * A null bundle counts as empty, so the event is still sent under key with no data. Values
         * keep their bundle types, in the order keySet returns them.
         */
        @JvmName("trackEventOnInstance")
        fun trackEvent(bundle: Bundle?, key: String) = Companion.trackEvent(bundle, key)

    // the result screens' names for the same call
    @JvmName("logEventOnInstance")
    fun logEvent(bundle: Bundle?, key: String) = trackEvent(bundle, key)

    fun sendEvent(bundle: Bundle?, key: String) = trackEvent(bundle, key)

    /** The collection a promotion on the result screen leads to. */
    var collection: String? = null

    // The avatar flow a screen is showing (path, gender, skin tone, collection), set by the history
    // screen before it opens a result.
    var target: String? = null
    var gender: String? = null
    var skinType: String? = null
    var collectionId: String? = null

    fun updateTarget(value: String?) { target = value }

    fun updateGender(value: String?) { gender = value }

    fun updateSkinType(value: String?) { skinType = value }

    fun updateCollectionId(value: String?) { collectionId = value }

    fun trackHistoryOpen() = trackEvent(null, "historyOpen")

    var campaignId: String? = null
    var installReferrer: String? = null
    var testGroups: List<String>? = null


    init {
        // An exception or a null PackageManager gives 0, which skips the age step below.
        val installTime: Long = runCatching {
            appContext.applicationContext.packageManager?.let {
                val ap: PackageInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getPackageInfo(
                            appContext.applicationContext.packageName ?: "",
                            PackageManager.PackageInfoFlags.of(0)
                        )
                    } else {
                        @Suppress("DEPRECATION") it.getPackageInfo(
                            appContext.applicationContext.packageName ?: "",
                            0
                        )
                    }
                ap.firstInstallTime
            }
        }.getOrNull() ?: 0L

        if (installTime > 0) {
            val nowDate = System.currentTimeMillis()
            val differenceMilis = nowDate - installTime
            // A clock set before the install time makes the difference non-positive, so no day
            // count is taken. toDays truncates, so 36 hours gives 1.
            if (differenceMilis > 0) {
                TimeUnit.MILLISECONDS.toDays(differenceMilis)
            }
        }
    }


}
