/*
 * A card view that, while attached to a window, loads three images for its before/after item (a
 * placeholder, a before and an after image) and gives them to a transition view as one animation
 * state. Attaching launches a coroutine on the main dispatcher that builds this state. Detaching
 * cancels that coroutine, so a removed or recycled view stops loading. The item's animation type
 * chooses between a fade state and a slide-with-divider state, and both get random start and
 * reverse delays.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.transition.TransitionState
import app.viewbinding.CardBeforeAfterContentBinding

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        CardBeforeAfterContentBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The state list animator plays a different animation for each card state, such as
            // pressed.
            root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                root.context,
                R.animator.hpt_item_state_list_animator
            )

            // The click listener receives this view itself rather than the item.
            root.setOnClickListener(
                HorizontalSquareBeforeAfterClickListener(this@HorizontalSquareWidgetBeforeAfterImageView)
            )
        }

    /**
     * Loaded model
     */
    var model: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem? = null

    /**
     * Cancellable loading job
     */
    private var loadingJob: Job? = null

    /**
     * Cancellable loading scope
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Item single click listener
     */
    var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? =
        null


    /**
     * Clear job
     */
    final override fun onDetachedFromWindow() {
        // Only the loading job is cancelled here. The scope stays usable, so a later attach can
        // launch a new job.
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Start loading images
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {

        // Any earlier job is cancelled first, so two loads never race to set the view state.
        loadingJob?.cancel()
        // Because of SupervisorJob, a failing load ends only this child and leaves the scope able
        // to launch again. Main.immediate runs the coroutine without redispatch when already on
        // the main thread.
        loadingJob = scope.launch {
            // When no model is set, the job finishes without touching the view.
            model?.let {
                val viewState = createViewState(it)
                binding.beforeAfterImage.setViewState(viewState)
            }
        }
    }

    /**
     * Loads the item's images in order and builds the animation state with random delays
     */
    private suspend fun createViewState(
        model: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem
    ): TransitionState {

        // Each branch awaits its three loads one after another: placeholder, then before, then
        // after. A result whose drawable is not a BitmapDrawable gives a null bitmap.
        return when (model.animationType) {
            // The start delay is drawn from 0 to 1000 ms inclusive, for example 430, which
            // staggers cards that attach together. The reverse delay is drawn from 1500 to 2000
            // ms.
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> TransitionState.FadeInFadeOut(
                placeholderMediaState = (loadImageResult(
                    context,
                    model.placeholderMediaState
                ).drawable as? BitmapDrawable)?.bitmap,
                beforeImageMediaState = (loadImageResult(
                    context,
                    model.mediaStateBefore
                ).drawable as? BitmapDrawable)?.bitmap,
                afterImageMediaState = (loadImageResult(
                    context,
                    model.mediaStateAfter
                ).drawable as? BitmapDrawable)?.bitmap,
                startDelay = (0L..1000L).random(),
                reverseDelay = (1500L..2000L).random(),
            )

            // This branch differs from the fade branch only in adding the divider width.
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> TransitionState.SlideHalfAndContinueWithDivider(
                placeholderMediaState = (loadImageResult(
                    context,
                    model.placeholderMediaState
                ).drawable as? BitmapDrawable)?.bitmap,
                beforeImageMediaState = (loadImageResult(
                    context,
                    model.mediaStateBefore
                ).drawable as? BitmapDrawable)?.bitmap,
                afterImageMediaState = (loadImageResult(
                    context,
                    model.mediaStateAfter
                ).drawable as? BitmapDrawable)?.bitmap,
                dividerWidthInPixel = resources.getDimension(R.dimen.hpt_beforeafter_divider_width),
                startDelay = (0L..1000L).random(),
                reverseDelay = (1500L..2000L).random()
            )
        }
    }
}
