/*
 * What a horizontal-square tile hands a tap to: the tapped item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

internal typealias ItemClickForwarder = (HorizontalSquareState.HorizontalSquareItem) -> Unit
