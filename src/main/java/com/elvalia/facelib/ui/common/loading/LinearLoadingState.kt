/*
 * The face editor's progress bar: IDLE (shown still), START (runs towards most of the way),
 * ALMOST_READY (runs to nearly the end) and STOP (back to empty).
 */
package com.elvalia.facelib.ui.common.loading

enum class LinearLoadingState { IDLE, START, ALMOST_READY, STOP }
