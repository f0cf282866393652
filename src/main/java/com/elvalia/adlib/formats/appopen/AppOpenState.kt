/*
 * Represents the stages an app-open ad can be in (idle, loading, loaded, load failed, showing,
 * shown, dismissed, and the reasons it is not shown: failed, disabled, blocked, not ready). Each
 * stage is an object with no fields, so callers tell states apart by identity or type and never
 * by data.
 */
package com.elvalia.adlib.formats.appopen

sealed class AppOpenState {
    object Idle : AppOpenState()
    object Loading : AppOpenState()
    object Loaded : AppOpenState()
    object LoadFailed : AppOpenState()
    object Showing : AppOpenState()
    object Shown : AppOpenState()
    object Dismissed : AppOpenState()
    object Failed : AppOpenState()
    object Disabled : AppOpenState()
    object Blocked : AppOpenState()
    object NotReady : AppOpenState()
}
