/*
 * Maps a GalleryPermissionState onto three views. The partial-granted container is visible only
 * for PARTIAL_GRANTED, and the content is visible for any granted or partial state. The permission
 * view is always given the state.
 */
package com.elvalia.gallerylib.ui

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView

/**
 * Callback for updating permission-related UI based on gallery permission state.
 */
class PermissionStateBinder(
    private val partialGrantedContainer: ViewGroup,
    private val contentContainer: ViewGroup,
    private val permissionView: PermissionRequiredView
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val state = arg as GalleryPermissionState
        partialGrantedContainer.isVisible = state == GalleryPermissionState.PARTIAL_GRANTED
        contentContainer.isVisible = state.isGrantedOrPartial()
        permissionView.setPermissionState(state)
    }
}
