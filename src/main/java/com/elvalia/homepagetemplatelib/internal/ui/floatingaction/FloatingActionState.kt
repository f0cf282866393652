/*
 * Immutable snapshot of one floating action's deeplink, resolved text, colours and resources.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import state.TextState

internal data class FloatingActionState(
    val deeplink: String,
    val textState: TextState,
    val textColor: Int,
    val icon: Int,
    val backgroundRes: Int,
)
