/*
 * The process's one holder of the runtime-permission preferences, which the editors' view models
 * reach through instance (created from the first context that asks).
 */
package com.elvalia.preferenceslib

import android.content.Context

class PreferencesManager(context: Context) {

    val permissionPreferences: RuntimePermissionPreferences = RuntimePermissionPreferences.with(context.applicationContext)

    /** The same preferences under the name the hair-colour editor uses. */
    val preferences: RuntimePermissionPreferences get() = permissionPreferences

    companion object {
        @JvmStatic
        var instance: PreferencesManager? = null
    }
}
