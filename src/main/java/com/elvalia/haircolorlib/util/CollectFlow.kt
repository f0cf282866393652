/*
 * Collects a screen state into the hair-colour screen's views while its view lives: the same
 * collection as Fragment.collectStateFlow, with the fragment and the callback as arguments.
 */
package com.elvalia.haircolorlib.util

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

fun <T> collectFlow(fragment: Fragment, flow: StateFlow<T>, onValue: (T) -> Unit) =
    fragment.collectStateFlow(flow, onValue)
