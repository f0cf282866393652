/*
 * Exposes the app's pro-status flow from the shared acquisition environment.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Context
import appcore.AcquisitionEnvironment

internal class SettingsProProvider(appContext: Context) {
    val isAppProAsFlow = AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow
}
