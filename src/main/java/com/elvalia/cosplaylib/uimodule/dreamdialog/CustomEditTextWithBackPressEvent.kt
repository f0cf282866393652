/*
 * The dream dialog's text field: an edit text whose callers read what is typed in it right now.
 */
package com.elvalia.cosplaylib.uimodule.dreamdialog

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CustomEditTextWithBackPressEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun getImmediateText(): String = text?.toString().orEmpty()
}
