/*
 * Shows one before/after card in a horizontal list. The card's image is loaded only while the view
 * is attached to a window. On attach, a coroutine loads the placeholder, before and after images
 * for the current itemModel. It then builds a TransitionState matching the item's animation type
 * and hands it to the bound before/after image view. Detaching cancels that load. A click on the
 * card forwards the current item to itemClickListener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.transition.TransitionState
import app.viewbinding.CardBeforeAfterContentDividerBinding

internal class HorizontalWidgetBeforeAfterImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        CardBeforeAfterContentDividerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    // The work runs on the main thread, starting immediately when already there. SupervisorJob
    // keeps one failed load from cancelling the scope, so later attaches can still launch.
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    internal var loadingJob: Job? = null

    // This is read only on attach and on click. Set it before the view is attached, because
    // changing it while attached does not reload the images until the next attach.
    var itemModel: HorizontalState.HorizontalItem.BeforeAfterImageItem? = null

    var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

    init {
        val cardView = binding.root

        cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            cardView.context,
            R.animator.hpt_item_state_list_animator
        )

        // Clicks are ignored while itemModel is null.
        cardView.setOnClickListener(HorizontalBeforeAfterClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {

        //clear old loadingJob
        loadingJob?.cancel()

        // Cancelling any earlier job first keeps at most one load per view, so a stale load cannot
        // overwrite the state after a reattach. A null itemModel leaves viewState unchanged.
        loadingJob = scope.launch {

            itemModel?.let { itemModel ->
                binding.beforeAfterImage.setViewState(createViewState(itemModel))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A load still running is cancelled, and the job is cleared so the next attach starts
        // fresh.
        loadingJob?.cancel()
        loadingJob = null
    }


    private suspend fun createViewState(beforeAfterImageModel: HorizontalState.HorizontalItem.BeforeAfterImageItem): TransitionState {

        return when (beforeAfterImageModel.animationType) {
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {

                // The three images load one after another. A result whose drawable is not a
                // BitmapDrawable gives a null bitmap, which is passed on as null.
                val placeHolderImage = (context
                    .loadImageResult(beforeAfterImageModel.placeholderMediaState)
                    .drawable as? BitmapDrawable)?.bitmap

                val beforeImage = (context
                    .loadImageResult(beforeAfterImageModel.mediaStateBefore)
                    .drawable as? BitmapDrawable)?.bitmap

                val afterImage = (context
                    .loadImageResult(beforeAfterImageModel.mediaStateAfter)
                    .drawable as? BitmapDrawable)?.bitmap

                // Both ranges are inclusive, so startDelay is any value from 0 to 1000 and
                // reverseDelay from 1500 to 2000. Cards attached together therefore do not animate
                // in step.
                val startDelay = (0L..1000L).random()
                val reverseDelay = (1500L..2000L).random()

                TransitionState.FadeInFadeOut(
                    placeHolderImage,
                    beforeImage,
                    afterImage,
                    startDelay,
                    reverseDelay
                )
            }
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {

                val placeHolderImage = (context
                    .loadImageResult(beforeAfterImageModel.placeholderMediaState)
                    .drawable as? BitmapDrawable)?.bitmap

                val beforeImage = (context
                    .loadImageResult(beforeAfterImageModel.mediaStateBefore)
                    .drawable as? BitmapDrawable)?.bitmap

                val afterImage = (context
                    .loadImageResult(beforeAfterImageModel.mediaStateAfter)
                    .drawable as? BitmapDrawable)?.bitmap

                // getDimension converts the dimension resource to pixels as a float.
                val dividerWidth = resources.getDimension(R.dimen.hpt_beforeafter_divider_width)

                val startDelay = (0L..1000L).random()
                val reverseDelay = (1500L..2000L).random()

                TransitionState.SlideHalfAndContinueWithDivider(
                    placeHolderImage,
                    beforeImage,
                    afterImage,
                    dividerWidth,
                    startDelay,
                    reverseDelay
                )
            }
        }
    }
}
