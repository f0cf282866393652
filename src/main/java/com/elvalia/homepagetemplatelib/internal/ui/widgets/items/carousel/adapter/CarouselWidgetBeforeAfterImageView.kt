/*
 * Shows one carousel card that plays a before/after image transition and forwards clicks on the
 * card or its CTA text, passing the item and its deeplink. Loading happens only when the view is
 * attached to a window. At that point a main-thread coroutine builds a TransitionState from the
 * current item and assigns it to the image view. Detaching cancels that coroutine, so `item`
 * should be set before the view is attached.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import app.transition.TransitionState

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.databinding.WidgetHomePageTemplateCarouselItemBeforeafterBinding
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem as BeforeAfterMediaItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CarouselWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true as the last argument adds the inflated layout as a child of this FrameLayout,
     * so no separate addView call is needed.
     */
    val binding =
        WidgetHomePageTemplateCarouselItemBeforeafterBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private var loadJob: Job? = null
    /**
     * A SupervisorJob is used and the scope itself is never cancelled, so a failed or cancelled
     * load leaves it usable for the next attach. Dispatchers.Main.immediate runs the launched
     * block at once, up to its first suspension, when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * This is read only on attach and on click. Changing it while attached does not reload the
     * images until the view is detached and attached again.
     */
    var item: BeforeAfterMediaItem? = null
    var itemClickListener: ((CarouselItem, String) -> Unit)? = null

    init {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Set animated state list for card view.
        binding.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.hpt_item_state_list_animator
        )

        // Set item and CTA click listener
        binding.root.setOnClickListener {
            // Clicks that arrive before an item is bound are ignored.
            val item = item ?: return@setOnClickListener
            itemClickListener?.invoke(item, item.deeplink)
        }
        binding.textViewCta.setOnClickListener {
            val item = item ?: return@setOnClickListener
            itemClickListener?.invoke(item, item.deeplink)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Any earlier load is cancelled first so two loads cannot race to set viewState.
        loadJob?.cancel()
        loadJob = scope.launch {
            // With a null item the job finishes without touching the image view, which keeps
            // whatever state it already had.
            item?.let { item ->
                val imageView = binding.imageView
                val viewState = createViewState(this@CarouselWidgetBeforeAfterImageView, item)
                imageView.setViewState(viewState)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        loadJob = null
    }

    companion object {

        /**
         * The before duration is drawn from 0 to this value. The after duration is drawn from the
         * two bounds below, both ends inclusive, so it falls in 1500 to 2000 ms.
         */
        private const val ON_BEFORE_STATE_DURATION_MS = 1000L
        private const val ON_AFTER_STATE_DURATION_FROM_MS = 1500L
        private const val ON_AFTER_STATE_DURATION_TO_MS = 2000L

        /**
         * Loads the item's three images one after another and builds the state
         * for the item's animation type with random durations.
         */
        private suspend fun createViewState(
            view: CarouselWidgetBeforeAfterImageView,
            item: BeforeAfterMediaItem
        ): TransitionState {
            val context = view.context
            // The images load in order: placeholder, then before, then after. Each load suspends
            // until its result arrives, and a result whose drawable is not a BitmapDrawable yields
            // a null bitmap.
            return when (item.animationType) {
                BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE ->
                    TransitionState.SlideHalfAndContinueWithDivider(
                        placeholderMediaState = (context.loadImageResult(item.placeholderMediaState)
                            .drawable as? BitmapDrawable)?.bitmap,
                        beforeImageMediaState = (context.loadImageResult(item.mediaStateBefore)
                            .drawable as? BitmapDrawable)?.bitmap,
                        afterImageMediaState = (context.loadImageResult(item.mediaStateAfter)
                            .drawable as? BitmapDrawable)?.bitmap,
                        dividerWidthInPixel = view.resources.getDimension(R.dimen.hpt_beforeafter_divider_width),
                        startDelay = (0L..ON_BEFORE_STATE_DURATION_MS).random(),
                        reverseDelay = (ON_AFTER_STATE_DURATION_FROM_MS..ON_AFTER_STATE_DURATION_TO_MS).random()
                    )

                // This builds the same images and durations as the slide variant, but with no
                // divider width.
                BeforeAfterAnimationType.FADE_IN_FADE_OUT ->
                    TransitionState.FadeInFadeOut(
                        placeholderMediaState = (context.loadImageResult(item.placeholderMediaState)
                            .drawable as? BitmapDrawable)?.bitmap,
                        beforeImageMediaState = (context.loadImageResult(item.mediaStateBefore)
                            .drawable as? BitmapDrawable)?.bitmap,
                        afterImageMediaState = (context.loadImageResult(item.mediaStateAfter)
                            .drawable as? BitmapDrawable)?.bitmap,
                        startDelay = (0L..ON_BEFORE_STATE_DURATION_MS).random(),
                        reverseDelay = (ON_AFTER_STATE_DURATION_FROM_MS..ON_AFTER_STATE_DURATION_TO_MS).random()
                    )
            }
        }
    }
}
