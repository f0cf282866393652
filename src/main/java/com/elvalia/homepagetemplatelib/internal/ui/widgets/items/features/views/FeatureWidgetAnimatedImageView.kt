/*
 * Builds a clickable feature card: the constructor inflates the animated feature item layout into
 * this frame and binds its child views by id, failing at once if any is absent, then gives the
 * card a state-list animator for press feedback. Click handling reads the FeatureItem kept in the
 * card's tag, so the tag must be set before a click arrives.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout
import databinding.WidgetHomePageTemplateFeaturesItemAnimatedBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

internal class FeatureWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, so it is non-null after construction; holds the card, the animated
     * image, the pro icon and the name text.
     */
    internal val binding: WidgetHomePageTemplateFeaturesItemAnimatedBinding
    /**
     * Runs on the main thread, dispatching immediately when already on it; SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var job: Job? = null
    private var resumeLoadOnAttach = false

    init {
        // Inflated with attachToRoot false so the returned view is the layout root itself, then
        // added explicitly; the cast below needs that root to be a CardView.
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_features_item_animated, this, false)
        addView(view)

        val rootView = view as CardView

        binding = run {
            // Tracks the id of the child view being looked up, for the error message.
            var missingId = ViewIds.imageViewAnimated
            val imageViewAnimated = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
            if (imageViewAnimated != null) {
                missingId = ViewIds.imageViewProIcon
                val imageViewProIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                if (imageViewProIcon != null) {
                    missingId = ViewIds.layoutAnimatedFeature
                    // This square layout is only checked for presence and is not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<WidthBasedSquareLayout>(view, missingId) != null) {
                        missingId = ViewIds.textViewFeatureName
                        val textViewFeatureName =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                        if (textViewFeatureName != null) {
                            // The CardView fills two slots, the binding's root and its card field.
                            return@run WidgetHomePageTemplateFeaturesItemAnimatedBinding(
                                rootView,
                                rootView,
                                imageViewAnimated,
                                imageViewProIcon,
                                textViewFeatureName
                            )
                        }
                    }
                }
            }
            // Reached when any lookup returns null; for example, a missing pro icon leaves
            // missingId at imageViewProIcon, and the message names it.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        //set animator for animating press/hover events.
        rootView.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)
    }

    fun setItemClickListener(itemClickListener: (FeatureItem) -> Unit) {
        binding.rootView.setOnClickListener {
            // The cast throws if the tag is null or not a FeatureItem.
            itemClickListener.invoke(binding.rootView.tag as FeatureItem)
        }
    }

    fun startLoadingImages() {
        job?.cancel()
        job = scope.launch {
            // The item shown is the one the widget view tagged the card with: its placeholder
            // first, then its image.
            val item = binding.rootView.tag as? FeatureItem.AnimatedImage ?: return@launch
            context.loadImageResult(item.placeholderMediaState).drawable?.let {
                binding.imageViewAnimated.setImageDrawable(it)
            }
            context.loadImageResult(item.mediaState).drawable?.let {
                binding.imageViewAnimated.setImageDrawable(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeLoadOnAttach) {
            resumeLoadOnAttach = false
            startLoadingImages()
        }
    }

    override fun onDetachedFromWindow() {
        resumeLoadOnAttach = job?.isActive == true
        job?.cancel()
        super.onDetachedFromWindow()
    }

}
