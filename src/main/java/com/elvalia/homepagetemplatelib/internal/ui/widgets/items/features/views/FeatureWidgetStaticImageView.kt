/*
 * A feature tile that shows one static image. It inflates its own layout into itself, gives the
 * root a pressed-state animator, and reports clicks with whatever `state` holds at that moment.
 * Images load on a main-thread coroutine scope: the placeholder first, then the real image.
 * Callers must assign `state` before calling `startLoadingImages`. Loading starts again on every
 * attach to the window and is cancelled on detach.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import databinding.WidgetHomePageTemplateFeaturesItemStaticBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class FeatureWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The `SupervisorJob` keeps a failed load from cancelling the scope, so later loads can still
     * launch. `Main.immediate` keeps the drawable updates on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var loadingJob: Job? = null

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so `bind` gets the
     * inflated root. The binding is public, so callers can reach the child views.
     */
    val binding = run {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.widget_home_page_template_features_item_static,
                this,
                false
            )

        addView(view)
        WidgetHomePageTemplateFeaturesItemStaticBinding.bind(view)
    }

    @JvmField var state: FeatureItem.StaticImage? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.hpt_item_state_list_animator
            )
    }

    fun setItemClickListener(itemClickListener: (FeatureItem) -> Unit) {
        binding.root.setOnClickListener {
            // A click that arrives while `state` is null is ignored.
            state?.let { itemClickListener(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view that is detached and attached again, for example during recycling, reloads its
        // images for the current `state`.
        startLoadingImages()
    }

    // Cancels any running load and loads the placeholder, then the actual image.
    fun startLoadingImages() {
        // Cancelling the previous job keeps a slower, older load from overwriting the image of a
        // newer state.
        loadingJob?.cancel()
        loadingJob = scope.launch {

            // load placeholder images
            state?.placeholderMediaState?.let {
                // Only a non-null result drawable is applied. If the real image then fails to
                // load, the placeholder stays on screen.
                val placeholderImageResult = loadImageResult(context, it)
                placeholderImageResult?.drawable?.let { drawable ->
                    binding.imageViewStatic.setImageDrawable(drawable)
                }
            }
            // load actual images
            state?.mediaState?.let {
                // This runs after the placeholder step, so when both loads return a drawable the
                // real image ends up on screen.
                val placeholderImageResult = loadImageResult(context, it)
                placeholderImageResult?.drawable?.let { drawable ->
                    binding.imageViewStatic.setImageDrawable(drawable)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference means the next `startLoadingImages` has no stale job to cancel.
        loadingJob?.cancel()
        loadingJob = null
    }
}
