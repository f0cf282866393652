/*
 * Returns the runtime-permission preferences from the shared PreferencesManager, creating that
 * singleton from the view model's context on the first call.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.preferenceslib.RuntimePermissionPreferences
import com.elvalia.preferenceslib.PreferencesManager
import callback.NoArgCallback

class PreferencesProvider constructor(
    private val viewModel: HairColorLibFragmentViewModel,
) : NoArgCallback<RuntimePermissionPreferences> {

    override fun invoke(): RuntimePermissionPreferences {
        val context = viewModel.context

        // Later calls reuse the stored instance, so only the first call's context is used to build
        // it.
        if (PreferencesManager.instance == null) {
            PreferencesManager.instance = PreferencesManager(context)
        }

        return PreferencesManager.instance!!.preferences
    }
}
