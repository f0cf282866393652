/*
 * Records through runtimePermissionPreferences that cloud permission was granted.
 */
package com.elvalia.haircolorlib.ui

internal suspend fun HairColorLibFragmentViewModel.setCloudPermissionGrantedCoroutine() {
    runtimePermissionPreferences.setCloudPermissionGranted()
}
