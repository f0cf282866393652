/*
 * A FrameLayout tile that inflates the tool-item layout into itself, gives it a press animator and
 * a click listener, and loads its icon while it is on screen. The adapter sets item and calls
 * startLoadingImages; attaching to a window starts loading again, and detaching cancels it. At
 * most one loading job runs at a time, on the main thread, and it writes the placeholder and then
 * the real icon into the same image view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.viewbinding.TwoImageContentCaptionBinding
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ToolsWidgetIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: TwoImageContentCaptionBinding

    @JvmField var itemClickListener: ((ToolsState.Item.Icon) -> Unit)? = null

    fun setItemClickListener(itemClickListener: (ToolsState.Item.Icon) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Must be set before startLoadingImages runs; while it is null the launched job loads nothing.
     */
    @JvmField var item: ToolsState.Item.Icon? = null

    internal var loadingJob: Job? = null
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later launches still run.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    init {
        // Inflate widget view
        val toolsItemView = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_tools_item_icon,
            this,
            false
        ).apply {
            // Inflated with attachToRoot false so that the inflated view itself is returned, and
            // then added here by hand.
            addView(this)
        }

        binding = TwoImageContentCaptionBinding.bind(toolsItemView).apply {
            root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                root.context,
                AnimatorResources.hpt_item_state_list_animator
            )
            root.setOnClickListener(ToolsIconClickListener(this@ToolsWidgetIconView))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    // Shows the placeholder first, then replaces it with the actual icon
    fun startLoadingImages() {
        // Cancelling first stops an older load from overwriting a rebound item's images when it
        // finishes late.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            item?.placeholderIcon?.let { pImage ->
                loadImageResult(context, pImage)?.drawable?.let {
                    binding.rightImage.setImageDrawable(it)
                }
            }
            // Runs only after the placeholder load returns; if the icon yields no drawable, the
            // placeholder stays.
            item?.icon?.let { image ->
                loadImageResult(context, image)?.drawable?.let {
                    binding.rightImage.setImageDrawable(it)
                }
            }
        }
    }
}
