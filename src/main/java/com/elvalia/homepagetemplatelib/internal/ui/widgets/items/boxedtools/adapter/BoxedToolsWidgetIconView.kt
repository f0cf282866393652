/*
 * Shows one tool icon with a pressed-state animation, handles clicks, and loads its images while
 * attached to a window. item must be set before attachment, because onAttachedToWindow starts a
 * main-thread coroutine that reads it to load the placeholder and then the real icon. Each load
 * replaces the image only when it yields a drawable. Detaching cancels the load, and attaching
 * again restarts it from the placeholder.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.databinding.WidgetHomePageTemplateBoxedToolsItemIconBinding
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState.Item.Icon
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BoxedToolsWidgetIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField val binding = WidgetHomePageTemplateBoxedToolsItemIconBinding
        .inflate(LayoutInflater.from(context), this@BoxedToolsWidgetIconView, true)

    @JvmField var item: Icon? = null

    @JvmField internal var itemClickListener: ((Icon) -> Unit)? = null

    /**
     * Main.immediate runs the launched block without redispatch when already on the main thread;
     * SupervisorJob keeps one failed load from cancelling the scope, so later attaches can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var loadJob: Job? = null

    init {
        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.hpt_item_state_list_animator
        )
        binding.root.setOnClickListener(BoxedToolsIconClickListener(this))
    }

    fun setItemClickListener(itemClickListener: (Icon) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Cancelling the earlier job stops two loads from writing the same ImageView; a null item
        // or a missing drawable leaves the current image as it is.
        loadJob?.cancel()
        // Shows the placeholder first, then replaces it with the actual icon.
        loadJob = scope.launch {
            item?.placeholderIcon?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageViewIcon.setImageDrawable(it)
            }

            item?.icon?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageViewIcon.setImageDrawable(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        loadJob = null
    }
}
