/*
 * Shows one animated horizontal item as a card: construction inflates the layout, binds the child
 * views or fails fast, and sets the press animator and click handler. Images load only while the
 * view is attached. Each attach cancels any earlier load and starts a coroutine that shows the
 * item's placeholder and then its full media, and detaching cancels that coroutine. The item must
 * therefore be set before the view is attached for its images to appear.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.viewbinding.CardImageContentDividerBinding
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadClickListener
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: CardImageContentDividerBinding

    /**
     * This is read only when the view is attached, so changing it afterwards shows no new image
     * until the next attach.
     */
    var item: HorizontalState.HorizontalItem.AnimatedImageItem? = null
    private var imageJob: Job? = null
    /**
     * Main.immediate keeps image updates on the UI thread, and SupervisorJob keeps one failed load
     * from cancelling the scope for later loads.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    // The load the list adapter starts when it binds an item.
    internal var loadingJob: Job? = null
    @JvmField
    var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_horizontals_item_animated, this, false)
        addView(view)
        val cardView = view as CardView
        // Holds the ID currently being looked up, so the thrown message names the first missing
        // view. For example, if layoutContent is absent, the variable still holds
        // ViewIds.layoutContent when the exception is thrown.
        var missingId = ViewIds.imageViewAnimatedItem
        // Looks up every required child view; yields null as soon as one is missing
        val boundViews = run {
            val imageViewAnimatedItem = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView? ?: return@run null
            missingId = ViewIds.imageViewProIcon
            val imageViewProIcon = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView? ?: return@run null
            missingId = ViewIds.layoutContent
            val layoutContent = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run null
            missingId = ViewIds.textViewItemName
            val textViewItemName = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = ViewIds.viewBottomLabel
            val viewBottomLabel = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run null
            // The card view fills both the root slot and the card slot of the binding.
            CardImageContentDividerBinding(
                cardView,
                cardView,
                imageViewAnimatedItem,
                imageViewProIcon,
                layoutContent,
                textViewItemName,
                viewBottomLabel
            )
        }
        binding = boundViews
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        cardView.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)
        cardView.setOnClickListener(UploadClickListener(this, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {

        imageJob?.cancel()
        // The placeholder step finishes before the media step starts, so the full image replaces
        // the placeholder. A null state or drawable skips that step and keeps the current image.
        imageJob = scope.launch {
            item?.placeholderMediaState?.let { context.loadImageResult(it) }?.drawable?.also {
                binding.thumbnailImage.setImageDrawable(it)
            }
            item?.mediaState?.let { context.loadImageResult(it) }?.drawable?.also {
                binding.thumbnailImage.setImageDrawable(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops any pending load; the next attach starts a fresh one.
        imageJob?.cancel()
        imageJob = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
