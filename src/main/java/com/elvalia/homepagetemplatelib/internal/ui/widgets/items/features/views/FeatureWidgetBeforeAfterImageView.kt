/*
 * A card that shows a feature's before and after images with an animated transition. The init
 * block inflates the card layout, binds its four required children and gives the card a state-list
 * animator; if any child is missing, it throws an error naming that child's id. Each attach to a
 * window starts a main-thread coroutine that loads the images for `item` and gives the resulting
 * TransitionState to the inner BeforeAfterImageView. Detaching cancels that load. `item` is read
 * only when a load starts, so it must be set before the view is attached.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.transition.TransitionState
import app.viewbinding.CardBeforeAfterTextBinding

class FeatureWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The SupervisorJob keeps one failed load from cancelling the whole scope, so later attaches
     * can still launch. Main.immediate starts the coroutine at once when the caller is already on
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the load started by the latest attach, so that a later attach or a detach can cancel
     * it.
     */
    private var loadJob: Job? = null

    val binding: CardBeforeAfterTextBinding

    /**
     * Changing this while the view is attached has no effect until the next attach. If it is null,
     * the load sets nothing.
     */
    @JvmField var item: FeatureItem.BeforeAfterImage? = null

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(LayoutIds.widget_home_page_template_features_item_before_after, this, false)
        // Because attachToRoot is false, inflate returns the card itself rather than this layout.
        // That is what makes the cast to CardView below valid, and it is why the card is added by
        // hand.
        addView(inflatedView)

        val cardView = inflatedView as CardView
        // Look up the required child views; the id of the first missing one is reported.
        var missingViewId = ViewIds.imageViewBeforeAfter
        // Each step sets missingViewId before its lookup, so the error names the first child that
        // is absent. The WidthBasedSquareLayout is only checked to exist and is not kept. The card
        // is passed twice, as the binding root and as the card view.
        binding = run {
            val beforeAfterImage =
                ViewBindings.findChildViewById<BeforeAfterImageView>(inflatedView, missingViewId)
            if (beforeAfterImage != null) {
                missingViewId = ViewIds.imageViewProIcon
                val proIcon = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, missingViewId)
                if (proIcon != null) {
                    missingViewId = ViewIds.layoutBeforeAfterFeature
                    if (ViewBindings.findChildViewById<WidthBasedSquareLayout>(inflatedView, missingViewId) != null) {
                        missingViewId = ViewIds.textViewFeatureName
                        val featureName =
                            ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, missingViewId)
                        if (featureName != null) {
                            return@run CardBeforeAfterTextBinding(
                                cardView,
                                cardView,
                                beforeAfterImage,
                                proIcon,
                                featureName
                            )
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(missingViewId)
            )
        }

        // The animator changes the card's properties as its drawable state changes, for example
        // when it is pressed.
        binding.rootView.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                AnimatorResources.hpt_item_state_list_animator
            )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {

        // Cancelling first stops an earlier load from finishing later and overwriting the new
        // viewState.
        loadJob?.cancel()

        loadJob = scope.launch {
            item?.apply {
                binding.beforeAfterImage.setViewState(createViewState(this@FeatureWidgetBeforeAfterImageView, this))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // This stops any image loading still pending once the view leaves the window. Clearing the
        // reference leaves nothing to cancel on the next attach.
        loadJob?.cancel()
        loadJob = null
    }

    fun setItemClickListener(itemClickListener: (FeatureItem) -> Unit) {
        // Card clicks go through FeatureBeforeAfterClickListener, which receives this view and the
        // callback.
        binding.rootView.setOnClickListener(FeatureBeforeAfterClickListener(this, itemClickListener))
    }

    companion object {
        /**
         * Named arguments are evaluated in the order written, so the placeholder, before and after
         * images load one after another. Any result whose drawable is not a BitmapDrawable becomes
         * a null bitmap.
         */
        suspend fun createViewState(
            view: FeatureWidgetBeforeAfterImageView,
            item: FeatureItem.BeforeAfterImage
        ): TransitionState {
            // The when is exhaustive over the enum, so adding an animation type will not compile
            // until it is handled here.
            return when (item.animationType) {
                BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                    // Each call draws fresh random delays, so two cards built together usually
                    // differ. For example, one card might start after 320 ms and reverse after
                    // 1870 ms. Both ranges are inclusive.
                    TransitionState.FadeInFadeOut(
                        placeholderMediaState = (view.context.loadImageResult(item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                        beforeImageMediaState = (view.context.loadImageResult(item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                        afterImageMediaState = (view.context.loadImageResult(item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                        startDelay = (0L..1000L).random(),
                        reverseDelay = (1500L..2000L).random()
                    )
                }
                BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                    // This state also carries a divider width. getDimension turns the resource
                    // into pixels as a float, without rounding.
                    TransitionState.SlideHalfAndContinueWithDivider(
                        placeholderMediaState = (view.context.loadImageResult(item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                        beforeImageMediaState = (view.context.loadImageResult(item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                        afterImageMediaState = (view.context.loadImageResult(item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                        dividerWidthInPixel = view.resources.getDimension(DimenIds.hpt_beforeafter_divider_width),
                        startDelay = (0L..1000L).random(),
                        reverseDelay = (1500L..2000L).random()
                    )
                }
            }
        }
    }
}
