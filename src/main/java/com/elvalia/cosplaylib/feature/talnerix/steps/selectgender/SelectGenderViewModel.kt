/*
 * Holds the chosen gender for the selection screen and the tracker used to log its events. On
 * construction, it creates the shared AnalyticsTracker if none exists yet.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver as a0_2
import app.analytics.AnalyticsTracker
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import analytics.FaceAnalysisTracker

class SelectGenderViewModel(
    appContext: Application
) : BaseViewModel(), a0_2 {
    val selectedGender = MutableStateFlow<String?>(null)
    val repository: FaceAnalysisTracker

    init {
        // appContext is used only when no tracker instance exists yet; later view models reuse the
        // existing one.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        val tracker = AnalyticsTracker.instance!!
        repository = FaceAnalysisTracker(tracker)
    }

    /**
     * This must be assigned before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
