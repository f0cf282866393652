/*
 * The home page top bar: a title, the pro badge and two icon buttons. It keeps the state it shows
 * so that a tap hands on that state's badge or icon (the icons' taps go through
 * TopBarRightClickListener and TopBarLeftClickListener).
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewHomePageTemplateTopBarBinding

internal class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewHomePageTemplateTopBarBinding.inflate(LayoutInflater.from(context), this, true)

    var state: TopBarState? = null

    fun setOnBadgeClickListener(listener: () -> Unit) {
        binding.layoutButtonBadge.setOnClickListener { listener() }
    }

    fun setOnIconClickListener(listener: OnClickListener) {
        binding.buttonIcon.setOnClickListener(listener)
    }

    fun setOnSecondaryIconClickListener(listener: OnClickListener) {
        binding.buttonSecondaryIcon.setOnClickListener(listener)
    }
}
