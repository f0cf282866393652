/*
 * A FrameLayout that inflates the title widget layout into itself, exposes its view binding and
 * stores a click listener that receives a TitleState.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.databinding.WidgetHomePageTemplateTitleBinding

internal class TitleWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToRoot false and then added with addView. This way bind
     * receives the inflated root view itself.
     */
    val binding = LayoutInflater.from(context)
        .inflate(
            R.layout.widget_home_page_template_title,
            this,
            false
        ).let { rootView ->
            addView(rootView)
            WidgetHomePageTemplateTitleBinding.bind(rootView)
        }

    /**
     * This is null until setItemClickListener is called. A later call replaces the earlier
     * listener.
     */
    @JvmField
    var itemClickListener: ((TitleState) -> Unit)? = null

    fun setItemClickListener(
        itemClickListener: (TitleState) -> Unit
    ) {
        this.itemClickListener = itemClickListener
    }

}
