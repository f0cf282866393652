/*
 * A tapped row of one of the gallery's lists: its position and its item.
 */
package com.elvalia.gallerylib.ui.view

data class ItemViewState<T>(val position: Int, val item: T)
