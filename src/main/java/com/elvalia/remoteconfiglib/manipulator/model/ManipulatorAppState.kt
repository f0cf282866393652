/*
 * Immutable app-state snapshot returned by getManipulatedJson; every field may be null.
 */
package com.elvalia.remoteconfiglib.manipulator.model

data class ManipulatorAppState(
    val isReviewer: Boolean?,
    val proState: String?,
    val selectedInterests: List<String>?,
    val gender: String?,
    val attributionMap: Map<String, String>?,
)
