/*
 * The avatar screens' in-layout snackbar: a plain bar that a layout places and a binding holds
 * (app.databinding2.BottomSheetBinding); it shows what the layout puts in it.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CustomSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
