/*
 * Shows one animated image item of a horizontal square widget inside a card. The constructor
 * inflates the card, checks that every required child view exists, and wires a click handler that
 * passes the current item to the listener given through setItemClickListener. Image loading
 * follows the window lifecycle: attaching starts a main-thread coroutine that draws the item's
 * placeholder and then its media, and detaching cancels it. The item must be assigned before
 * attachment, because loading reads it only when it starts.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.HeightBasedSquareLayout
import app.viewbinding.CardImageContentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class HorizontalSquareWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    val binding: CardImageContentBinding
    /**
     * Main.immediate runs loads on the UI thread without a dispatch when already there, and
     * SupervisorJob keeps a failed load from cancelling the scope, so later attaches can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * Tracks the running load so attach and detach can cancel it; null before the first attach and
     * after each detach.
     */
    private var loadingJob: Job? = null

    @JvmField var itemClickListener: ((HorizontalSquareItem) -> Unit)? = null

    @JvmField var item: AnimatedImageItem? = null

    init {
        // Inflating with attachToRoot false returns the card itself rather than this FrameLayout,
        // which the CardView cast below relies on.
        val view =
            LayoutInflater.from(context)
                .inflate(
                    LayoutIds.widget_home_page_template_horizontal_square_item_animated,
                    this,
                    false
                )

        addView(view)
        // Binds the required child views, failing with the resource name of the first one missing.
        binding = run {
            val cardView = view as CardView
            // missingId always holds the ID currently being checked, so the failing lookup is the
            // one named in the exception; the square layout is only checked for presence, not
            // kept.
            var missingId = ViewIds.imageViewAnimatedItem
            val imageViewAnimatedItem =
                ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatImageView?
            if (imageViewAnimatedItem != null) {
                missingId = ViewIds.imageViewProIcon
                val imageViewProIcon =
                    ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatImageView?
                if (imageViewProIcon != null) {
                    missingId = ViewIds.layoutAnimatedItem
                    if (ViewBindings.findChildViewById<android.view.View>(view, missingId) as HeightBasedSquareLayout? != null) {
                        missingId = ViewIds.layoutContent
                        val layoutContent =
                            ViewBindings.findChildViewById<android.view.View>(view, missingId) as ConstraintLayout?
                        if (layoutContent != null) {
                            return@run CardImageContentBinding(
                                cardView,
                                cardView,
                                imageViewAnimatedItem,
                                imageViewProIcon,
                                layoutContent
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // State changes on the card, such as being pressed, are animated by this state list
        // animator.
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                AnimatorResources.hpt_item_state_list_animator
            )
        // Clicks before an item or a listener is set do nothing.
        binding.root.setOnClickListener(HorizontalSquareClickListener(this, 0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Cancels any earlier load so two coroutines never write into the same image view.
        loadingJob?.cancel()
        // Shows the placeholder first, then replaces it with the actual media.
        loadingJob = scope.launch {
            item?.placeholderMediaState?.let { placeholder ->
                val result = context.loadImageResult(placeholder)
                // A null result or drawable leaves the current image in place.
                result?.drawable?.let {
                    binding.thumbnailImage.setImageDrawable(it)
                }
            }
            // Starts only after the placeholder load returns, so the media drawable is set after
            // the placeholder.
            item?.mediaState?.let { media ->
                val result = context.loadImageResult(media)
                result?.drawable?.let {
                    binding.thumbnailImage.setImageDrawable(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops loading once the view leaves the window, so results do not land in a detached
        // view.
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
