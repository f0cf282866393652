/*
 * A frame holding the dream dialog's title and text field, reached through its binding.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.databinding2.EditTextDialogBinding

class DreamAiEditTextViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = EditTextDialogBinding(this, AppCompatTextView(context), CustomEditTextWithBackPressEvent(context))

    init {
        addView(binding.titleText)
        addView(binding.editText)
    }
}
