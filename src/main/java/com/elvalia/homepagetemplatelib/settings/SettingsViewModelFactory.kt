/*
 * Builds a SettingsViewModel from creation extras by wrapping the application's context in a
 * SettingsProProvider. The double-bang operators throw if the extras carry no application.
 */
package com.elvalia.homepagetemplatelib.settings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class SettingsViewModelFactory : (CreationExtras) -> SettingsViewModel {
    override fun invoke(extras: CreationExtras): SettingsViewModel {
        val applicationContext =
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext!!
        val settingsProProvider = SettingsProProvider(applicationContext)
        return SettingsViewModel(settingsProProvider)
    }
}
