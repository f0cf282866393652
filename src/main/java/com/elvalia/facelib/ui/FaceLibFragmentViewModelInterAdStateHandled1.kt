/*
 * Sets processStateFlow to NetworkState.Loading to mark processing as in progress.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.util.NetworkState

internal fun FaceLibFragmentViewModel.interAdStateHandled1() {
    processStateFlow.value = NetworkState.Loading.INSTANCE
}
