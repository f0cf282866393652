/*
 * A ConstraintLayout that inflates a tag layout, binds its single text view, and lets callers set
 * the tag text. Inflation must come before the lookup; if textTag is absent, construction fails
 * with a NullPointerException that names the resource.
 */
package com.elvalia.cosplaylib.uimodule.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.PlainTextBinding
import bindingkit.ViewFinder
import xe.Id
import xe.Layout

class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: PlainTextBinding

    init {
        LayoutInflater.from(context).inflate(Layout.layout_tag, this)
        val textTag = Id.textTag
        val textView = ViewFinder.findChildViewById<TextView>(textTag, this)
        if (textView == null) {
            val resourceName = resources.getResourceName(textTag)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        mViewBinding = PlainTextBinding(this, textView)
    }

    fun setViewData(
        text: String,
    ) {
        // Writes straight to the bound view, so it works at any time after construction.
        mViewBinding.textView.text = text
    }


}
