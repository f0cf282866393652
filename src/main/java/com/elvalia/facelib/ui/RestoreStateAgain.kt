/*
 * Reruns restoreState with null passed for all three arguments.
 */
package com.elvalia.facelib.ui

internal suspend fun FaceLibFragmentViewModel.restoreStateAgain() {
    restoreState(null, null, null)
}
