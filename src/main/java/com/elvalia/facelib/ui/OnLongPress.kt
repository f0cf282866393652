/*
 * On a long press during category selection, marks the compare tip as shown, but only while the
 * compare state is still FIRST_TIME.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.compare.CompareState
import kotlinx.coroutines.flow.first

suspend fun FaceLibFragmentViewModel.onLongPressBody() {
    val uiStateValue = uiState.first()
    if (uiStateValue.isCategorySelection()) {
        val code = compareState.first()
        if (code == CompareState.FIRST_TIME) {
            val compareSource = filterRepository.value
            compareSource.setTipShowed()
        }
    }
}
