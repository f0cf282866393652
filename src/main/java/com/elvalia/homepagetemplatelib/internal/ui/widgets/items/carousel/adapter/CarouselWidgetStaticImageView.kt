/*
 * Shows one static-media card in a carousel, with a thumbnail, a pro icon and three text views.
 * The constructor inflates the card layout, requires each child, builds a
 * CardImagesThreeTextBinding, and attaches the press animator and two click listeners. Images load
 * only while the view is attached: attaching starts a coroutine that reads the current item and
 * loads its primary and then its secondary image into the thumbnail, and detaching cancels that
 * coroutine.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.CardImagesThreeTextBinding
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselStateStaticMediaItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class CarouselWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CardImagesThreeTextBinding
    /**
     * Bound to the main thread, with a SupervisorJob so a failing image load never cancels the
     * scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Must be set before attachment to have its images shown, since only onAttachedToWindow reads
     * it.
     */
    @JvmField var item: CarouselStateStaticMediaItem? = null
    @JvmField var itemClickListener: ((CarouselItem, String) -> Unit)? = null

    private var loadingJob: Job? = null

    init {
        // Passing this view as parent with attachToRoot false resolves the layout's layout_
        // attributes against FrameLayout before the root is added by hand.
        val root = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_carousel_item_static, this, false)
        addView(root)

        // Looks up a required child of the inflated layout and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewBindings.findChildViewById(root, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        val cardView = requireChild<CardView>(ViewIds.cardView)
        val imageView = requireChild<AppCompatImageView>(ViewIds.imageView)
        // The pro icon is required like the other children, so a layout without it fails during
        // construction.
        val imageViewProIcon = requireChild<AppCompatImageView>(ViewIds.imageViewProIcon)
        val textViewCta = requireChild<AppCompatTextView>(ViewIds.textViewCta)
        val textViewSubtitle = requireChild<AppCompatTextView>(ViewIds.textViewSubtitle)
        val textViewTitle = requireChild<AppCompatTextView>(ViewIds.textViewTitle)
        // Only reached once every child lookup has succeeded; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        val layout = root as ConstraintLayout
        binding = CardImagesThreeTextBinding(
            layout, cardView, imageView, imageViewProIcon, textViewTitle,
            textViewSubtitle, textViewCta
        )

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Loaded from the root's context, so the card's state changes, such as a press, run this
        // animator.
        cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            layout.context,
            AnimatorResources.hpt_item_state_list_animator
        )

        // The card body and the call-to-action text each get their own listener instance holding
        // this view.
        layout.setOnClickListener(CarouselStaticImageCardClickListener(this))
        textViewCta.setOnClickListener(CarouselStaticImageCtaClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Any earlier load is cancelled before a new one starts, so only one coroutine ever writes
        // the thumbnail.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            item?.placeholderMediaState?.let { mediaState ->
                context.loadImageResult(mediaState)?.drawable?.let { drawable ->
                    binding.thumbnailImage.setImageDrawable(drawable)
                }
            }
            // Runs after the primary load; when it produces a drawable it overwrites the primary
            // one, otherwise the primary image stays.
            item?.mediaState?.let { mediaState ->
                context.loadImageResult(mediaState)?.drawable?.let { drawable ->
                    binding.thumbnailImage.setImageDrawable(drawable)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference after cancelling leaves nothing for the next attach to cancel
        // twice.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setItemClickListener(listener: ((CarouselItem, String) -> Unit)?) {
        itemClickListener = listener
    }
}
