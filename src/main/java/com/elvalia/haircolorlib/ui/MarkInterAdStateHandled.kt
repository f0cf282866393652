/*
 * Sets the view model's connection state flow back to ResultState.Ready.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.util.ResultState

fun HairColorLibFragmentViewModel.markInterAdStateHandled() {
    _connectionStateFlow.value = ResultState.Ready.INSTANCE
}
