/*
 * Supplies the runtime-permission preferences as a no-argument function, taking them from the
 * process-wide PreferencesManager and building that manager from the view model's context when
 * none exists yet.
 */
package com.elvalia.facelib.ui

import com.elvalia.preferenceslib.PreferencesManager
import com.elvalia.preferenceslib.RuntimePermissionPreferences

public class PreferencesProvider(private val viewModel: FaceLibFragmentViewModel) :
  () -> RuntimePermissionPreferences {
  override fun invoke(): RuntimePermissionPreferences {
    val context = viewModel.context
    // The shared manager is created on first use
    if (PreferencesManager.instance == null) {
      PreferencesManager.instance = PreferencesManager(context)
    }
    val manager = PreferencesManager.instance!!
    return manager.permissionPreferences
  }
}
