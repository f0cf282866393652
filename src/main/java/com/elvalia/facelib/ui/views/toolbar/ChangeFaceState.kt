/*
 * The face editor's change-face control: ACTIVE while a face is being picked, PASSIVE while it can
 * be reached but is not in use, HIDDEN when the photo has fewer than two faces.
 */
package com.elvalia.facelib.ui.views.toolbar

enum class ChangeFaceState { ACTIVE, PASSIVE, HIDDEN }
