/*
 * Shows one static-image card and loads its images on main-thread coroutines. The adapter assigns
 * state and then calls startLoadingImages; attaching to a window also starts a load. Each start
 * cancels the previous job, so a recycled view cannot later show an image from its old item.
 * Detaching cancels the running job. Clicks on the card pass the current state to the listener
 * given through setItemClickListener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem as Item
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import app.viewbinding.CardImageContentAltBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding: CardImageContentAltBinding = CardImageContentAltBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later launches still run;
     * Main.immediate keeps the drawable updates on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var loadingJob: Job? = null

    /**
     * Read when a load runs and when a click happens, not when it is assigned, so it must be set
     * before startLoadingImages is called.
     */
    var state: Item.StaticImageItem? = null
    internal var itemClickListener: ((Item) -> Unit)? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.hpt_item_state_list_animator
            )

        // Nothing happens if either state or the listener is still null.
        binding.root.setOnClickListener {
            state?.let { state ->
                itemClickListener?.invoke(state)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    // Shows the placeholder image first, then replaces it with the actual media.
    fun startLoadingImages() {
        // Without this cancel, a slower load for a previous item could finish after the new one
        // and overwrite its image.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // The placeholder is awaited before the main media starts, so the main media always
            // lands last. A null result or drawable leaves the current image unchanged.
            state?.placeholderMediaState?.apply {
                val result = context.loadImageResult(this)
                result?.drawable?.let { binding.thumbnailImage.setImageDrawable(it) }
            }
            state?.mediaState?.apply {
                val result = context.loadImageResult(this)
                result?.drawable?.let { binding.thumbnailImage.setImageDrawable(it) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (Item) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
