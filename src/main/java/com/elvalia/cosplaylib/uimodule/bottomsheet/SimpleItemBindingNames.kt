/*
 * The selector row's views (SimpleItemBinding) under the names BottomSheetSelectorAdapter2 uses.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import app.databinding2.SimpleItemBinding

internal val SimpleItemBinding.rootLayout get() = rootView
internal val SimpleItemBinding.imageView get() = profileImage
internal val SimpleItemBinding.textView get() = titleText
