/*
 * The library's screen toolbar: a back button at the start, a title and an optional text action at
 * the end, over an optional divider line. Screens configure it with ToolbarConfig or ToolbarData
 * and receive taps through ToolbarActionListener.
 */
package com.elvalia.cosplaylib.uimodule.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import res.StringRes

/**
 * A bar at least 56 dp tall, built in code: the title fills the whole bar behind the back button
 * at the start and the text action at the end, with the divider along the bottom edge. Either
 * setToolbar overload may be called again later. Each call replaces the click listeners, while any
 * colour or style given as -1 keeps whatever an earlier call set.
 */
class StandardCustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Every method has an empty default, so a listener overrides only the taps it needs. The back
     * button of a ToolbarConfig calls onBackClick, onBackClicked and onNavigationClick, in that
     * order, on one listener.
     */
    interface ToolbarActionListener {
        fun onBackClick() {}
        fun onClick() {}
        fun onNavigationClick() {}
        fun onBackClicked() {}
    }

    /**
     * Pixels per dp; the sizes below multiply by it, so at density 2.5 the 16 dp paddings become
     * 40 px.
     */
    private val density = resources.displayMetrics.density

    val backButton = TextView(context).apply {
        text = context.getString(StringRes.cosplaylib_back)
        gravity = Gravity.CENTER_VERTICAL
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
    }
    val titleText = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 16f
    }
    /**
     * Hidden until a ToolbarConfig gives a label or a ToolbarData asks for the pro action.
     */
    val rightActionText = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        visibility = View.GONE
    }
    /**
     * Hidden until a ToolbarConfig sets drawDivider.
     */
    val divider = View(context).apply {
        setBackgroundColor(0x33000000)
        visibility = View.GONE
    }

    init {
        minimumHeight = (56 * density).toInt()
        // The full-size title is added first, so the back button and the action added after it
        // draw on top of it and are offered touches before it.
        addView(titleText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(rightActionText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        // The divider's thickness is the density truncated to whole pixels, but never below one:
        // 2.75 gives 2 px and 0.75 gives 1 px.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, density.toInt().coerceAtLeast(1), Gravity.BOTTOM))
    }

    fun setToolbar(config: ToolbarConfig) {
        titleText.text = config.title
        // titleColor is checked for both null and -1, and either one leaves the current colour.
        config.titleColor?.takeIf { it != -1 }?.let { titleText.setTextColor(ContextCompat.getColor(context, it)) }
        config.backIconTint.takeIf { it != -1 }?.let { backButton.setTextColor(ContextCompat.getColor(context, it)) }
        divider.visibility = if (config.drawDivider) View.VISIBLE else View.GONE
        config.dividerColor.takeIf { it != -1 }?.let { divider.setBackgroundColor(ContextCompat.getColor(context, it)) }
        // Both flags must be true for the back button to show.
        backButton.visibility = if (config.showBackButton && config.isBackVisible) View.VISIBLE else View.GONE
        // toolbarActionListener is used ahead of toolbarClickListener; with neither set, the tap
        // does nothing.
        backButton.setOnClickListener {
            (config.toolbarActionListener ?: config.toolbarClickListener)?.run { onBackClick(); onBackClicked(); onNavigationClick() }
        }
        // A null label hides the action, but an empty string still shows it.
        rightActionText.visibility = if (config.rightAction1Label != null) View.VISIBLE else View.GONE
        rightActionText.text = config.rightAction1Label
        rightActionText.setOnClickListener { config.rightAction1Listener?.onClick() }
    }

    fun setToolbar(data: ToolbarData) {
        titleText.text = data.title
        data.textStyleId.takeIf { it != -1 }?.let { TextViewCompat.setTextAppearance(titleText, it) }
        // The logo is logoResId unless it is null or -1, otherwise topIconId unless it is -1. With
        // both at -1, the fallback 0 below puts no drawable above the title.
        val logo = data.logoResId?.takeIf { it != -1 } ?: data.topIconId.takeIf { it != -1 }
        titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, logo ?: 0, 0, 0)
        // Only onBackClick is called here, and the back button's visibility is left as an earlier
        // call set it.
        backButton.setOnClickListener { data.toolbarActionListener?.onBackClick() }
        rightActionText.visibility = if (data.showTryPro) View.VISIBLE else View.GONE
        rightActionText.text = context.getString(StringRes.cosplaylib_try_pro)
        rightActionText.setOnClickListener { data.toolbarActionListener?.onClick() }
    }
}

/** Title, colours (colour resource ids, -1 for the default), divider and the end text action. */
data class ToolbarConfig(
    val title: String?,
    val titleColor: Int? = -1,
    val drawDivider: Boolean = false,
    val dividerColor: Int = -1,
    val backIconTint: Int = -1,
    val toolbarActionListener: StandardCustomToolbar.ToolbarActionListener? = null,
    val rightAction1Label: String? = null,
    val rightAction1Listener: StandardCustomToolbar.ToolbarActionListener? = null,
    // the history and result screens' forms: back button shown or not, icon ids (-1 for none)
    val showBackButton: Boolean = true,
    val isBackVisible: Boolean = true,
    val startIconResId: Int = -1,
    val endIconResId: Int = -1,
    val rightAction1ResourceId: Int = -1,
    val rightAction2ResourceId: Int = -1,
    val toolbarClickListener: StandardCustomToolbar.ToolbarActionListener? = null,
)

/** Title with an optional logo (drawable ids, -1 for none), a text style and the "try pro" action. */
data class ToolbarData(
    val title: String?,
    val logoResId: Int?,
    val showTryPro: Boolean,
    val topIconId: Int,
    val textStyleId: Int,
    val toolbarActionListener: StandardCustomToolbar.ToolbarActionListener?,
)
