/*
 * The share row's icon (IconContentBinding.iconImage) under the name BottomSheetShareItemDelegate
 * uses.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import app.databinding2.IconContentBinding

internal val IconContentBinding.image get() = iconImage
