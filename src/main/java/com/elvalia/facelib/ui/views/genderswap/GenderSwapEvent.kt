/*
 * What the face editor's gender switch shows: hidden, shown with its tip, or shown without it.
 */
package com.elvalia.facelib.ui.views.genderswap

enum class GenderSwapEvent { HIDE, SHOW_WITH_TIP, SHOW_WITHOUT_TIP }
