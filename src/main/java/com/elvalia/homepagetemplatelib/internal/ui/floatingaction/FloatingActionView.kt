/*
 * Frame layout that inflates the floating action layout, records its measured height before the
 * first draw, and passes the current state to a click callback. The scroll listener reads and
 * updates currentTranslation and viewHeight.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import databinding.ViewHomePageTemplateFloatingActionBinding

internal class FloatingActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    var currentTranslation: Float = 0F
    var viewHeight: Int = 0
    val binding: ViewHomePageTemplateFloatingActionBinding
    @JvmField var state: FloatingActionState? = null

    init {
        binding = ViewHomePageTemplateFloatingActionBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // viewHeight stays 0 until the first pre-draw, so scroll clamping keeps the view at 0
        // before then.
        doOnPreDraw {
            viewHeight = it.measuredHeight
        }
    }

    fun setOnClickListener(clickListener: (FloatingActionState?) -> Unit) {
        // A click before a state has been assigned hands on null.
        binding.root.setOnClickListener(FloatingActionClickListener(0, clickListener, this))
    }

}
