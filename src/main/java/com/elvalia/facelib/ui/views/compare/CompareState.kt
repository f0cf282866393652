/*
 * The face editor's compare control: hidden, shown passive (nothing to compare yet), active, or
 * active for the first time (with its tip).
 */
package com.elvalia.facelib.ui.views.compare

enum class CompareState { HIDDEN, PASSIVE, ACTIVE, FIRST_TIME }
