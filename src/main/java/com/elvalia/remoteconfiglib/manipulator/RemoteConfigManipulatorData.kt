package com.elvalia.remoteconfiglib.manipulator

import com.elvalia.remoteconfiglib.manipulator.model.ManipulatorAppState

/**
 * One manipulation request: the config key whose JSON is manipulated and the app state its
 * override conditions are checked against.
 */
internal data class RemoteConfigManipulatorData(
    val configKey: String,
    val appState: ManipulatorAppState,
)
