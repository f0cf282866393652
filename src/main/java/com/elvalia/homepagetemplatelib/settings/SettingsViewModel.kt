/*
 * Holds the settings screen state as LiveData and rebuilds it from the app version code and the
 * pro flag each time the flag flow emits. FACTORY lets the lifecycle library build this ViewModel
 * together with its provider.
 */
package com.elvalia.homepagetemplatelib.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import appcore.AcquisitionEnvironment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SettingsViewModel(private val settingsProProvider: SettingsProProvider) : ViewModel() {

    private val mutableState = MutableLiveData<SettingsViewState>()
    val state: LiveData<SettingsViewState>
        get() = mutableState

    init {
        // Collection runs in viewModelScope, so it ends when the ViewModel is cleared.
        viewModelScope.launch {
            settingsProProvider.isAppProAsFlow.collectLatest { isProApp ->
                mutableState.value = SettingsViewState(AcquisitionEnvironment.config.versionCode, isProApp)
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY = ViewModelInitializer(SettingsViewModel::class.java, SettingsViewModelFactory())
    }
}
