/*
 * Holds the chosen skin type for the select-skin screen, along with an analytics wrapper over a
 * process-wide tracker.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.app.Application
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver

import app.analytics.AnalyticsTracker

import analytics.FaceAnalysisTracker

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class SelectSkinViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    lateinit var context: Context

    val repository: FaceAnalysisTracker

    init {
        // The tracker is created on first use and reused by later view models.
        if(AnalyticsTracker.instance==null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }

        this.repository =
            FaceAnalysisTracker(eventProvider = AnalyticsTracker.instance!!)
    }

    /**
     * Null until a skin is chosen; the click handler reads it when navigating.
     */
    val state = MutableStateFlow<String?>(null)

    /** The screen's events go to the same tracker, under the name the fragment reads it by. */
    val analytics get() = results.ResultAnalytics(repository.eventProvider)

}
