/*
 * Watches activity and process lifecycle to detect a return from background and system dialogs.
 * Process ON_STOP marks RECENTLY_BACKGROUND, and the next resume of a non-ignored activity resets
 * it to STABLE, blocks ads and invokes the callback. A pause records the activity name: if that
 * activity resumes without stopping, systemDialogAppeared is set, while a stop clears the record.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class AppLifecycleTracker(
    application: Application,
    appRecentlyForegrounded: AppRecentlyForegroundedCallback,
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * The parameter of Function1 is contravariant, so the callback, which accepts Any?, can be
     * stored as an Activity handler.
     */
    val foregroundCallback: (Activity) -> Unit = appRecentlyForegrounded

    // Activities from these packages (billing, ads, system) are not tracked
    val ignoredActivityPrefixes = arrayListOf(
        "com.android.billingclient", "com.google.android", "com.bytedance.sdk.openadsdk",
        "com.applovin."
    )

    var activityState: ActivityState = ActivityState.STABLE
    var lastActivityName = ""

    init {
        // Constructing the tracker is enough to start receiving both activity and process
        // callbacks.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityPaused(activity: Activity) {
        // Activities without a canonical name, such as anonymous classes, are skipped.
        val activityName = activity.javaClass.canonicalName ?: return

        for (ignoredActivityPrefixes in ignoredActivityPrefixes) if (activityName.startsWith(
                ignoredActivityPrefixes
            )
        ) return

        lastActivityName = activityName
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return

        for (ignoredActivityPrefixes in ignoredActivityPrefixes) if (activityName.startsWith(
                ignoredActivityPrefixes
            )
        ) return

        // Only a stop of the last paused activity clears the record, so a normal pause and stop is
        // not mistaken for a dialog on the next resume.
        if (lastActivityName == activityName) {
            lastActivityName = ""
            AdGlobals.systemDialogAppeared = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return

        for (ignoredActivityPrefixes in ignoredActivityPrefixes) {
            if (activityName.startsWith(ignoredActivityPrefixes)) {
                // Resuming a billing or ad screen turns ads off and drops any pending
                // RECENTLY_BACKGROUND, so returning through it does not count as a foreground.
                AdGlobals.adsAllowed = false
                activityState = ActivityState.STABLE
                return
            }
        }

        // Paused and resumed without being stopped: a system dialog was shown
        if (lastActivityName == activityName) {
            lastActivityName = ""
            AdGlobals.systemDialogAppeared = true
        }

        // For example, ON_STOP followed by resuming a main activity fires the callback once with
        // adsAllowed false, and later resumes find STABLE and set adsAllowed true. The dialog flag
        // is set before this point, so the callback already sees it.
        if (activityState == ActivityState.RECENTLY_BACKGROUND) {
            activityState = ActivityState.STABLE
            AdGlobals.adsAllowed = false
            foregroundCallback(activity)
        } else AdGlobals.adsAllowed = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        activityState = ActivityState.RECENTLY_BACKGROUND
    }
}
