/*
 * Displays one wide card item. The init block inflates the card layout, binds its child views and
 * installs a state list animator, then sends clicks on the card and on its action text to a
 * listener together with the current state. The image described by state loads in a main-thread
 * coroutine. That coroutine starts on attach or on a startLoadingImages call and is cancelled on
 * detach, and a new load cancels the previous one.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.viewbinding.SingleWideCardBinding
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class SingleWideCardWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SingleWideCardBinding
    private val scope: CoroutineScope

    init {
        val inflater = LayoutInflater.from(context)
        // Passing false for attachToRoot returns the inflated layout root, not this FrameLayout,
        // and the next line adds it as a child.
        val view = inflater.inflate(
            LayoutIds.widget_home_page_template_single_wide_card,
            this,
            false
        )
        addView(view)

        // The cast expects the layout root to be a CardView, so any other root throws
        // ClassCastException here.
        val cardView = view as CardView
        // Binds the inflated layout, stopping at the first required view that is missing.
        var missingViewId = ViewIds.imageView
        // The run block returns null at the first failed lookup and leaves missingViewId naming
        // that view. For example, if textViewAction is absent, the exception below reports
        // textViewAction's resource name.
        val boundViews = run {
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, missingViewId)
                ?: return@run null
            missingViewId = ViewIds.imageViewProIcon
            val imageViewProIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingViewId)
                ?: return@run null
            missingViewId = ViewIds.layoutRoot
            // This lookup only checks that the view is present, and its result is not kept.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingViewId)
                ?: return@run null
            missingViewId = ViewIds.textViewAction
            val textViewAction = ViewBindings.findChildViewById<AppCompatTextView>(view, missingViewId)
                ?: return@run null
            missingViewId = ViewIds.textViewSubtitle
            val textViewSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingViewId)
                ?: return@run null
            missingViewId = ViewIds.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingViewId)
                ?: return@run null
            // cardView fills both of the first two arguments.
            SingleWideCardBinding(
                cardView,
                cardView,
                imageView,
                imageViewProIcon,
                textViewAction,
                textViewSubtitle,
                textViewTitle
            )
        }
        // A missing required view makes construction throw, so a partly bound widget is never
        // created.
        binding = boundViews ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
        )

        // Main.immediate runs a launched load at once when already on the main thread.
        // SupervisorJob keeps one failed child from cancelling the scope, so later loads can still
        // start.
        scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

        val animator = AnimatorInflater.loadStateListAnimator(
            context,
            AnimatorResources.hpt_item_state_list_animator
        )
        // The animator is set on the inflated card, not on this FrameLayout, so it follows the
        // card's own view states.
        view.stateListAnimator = animator

        // The card and the action text share this behaviour, and a click does nothing while state
        // or the listener is null.
        view.setOnClickListener {
            state?.let { nonNullState ->
                itemClickListener?.invoke(nonNullState)
            }
        }
        binding.textViewAction.setOnClickListener {
            state?.let { nonNullState ->
                itemClickListener?.invoke(nonNullState)
            }
        }
    }

    /**
     * Tracks the latest load so that a new load or a detach can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Setting state does not refresh the view by itself: the image loads only on the next attach
     * or startLoadingImages call.
     */
    @JvmField
    var state: SingleWideCardState? = null

    @JvmField internal var itemClickListener: ((SingleWideCardState) -> Unit)? = null

    fun setItemClickListener(itemClickListener: (SingleWideCardState) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Any running load is cancelled first, so only the latest request is meant to set the image.
     * The load returns without changing the image if state is null, if no result comes back or if
     * the result has no drawable.
     */
    fun startLoadingImages() {
        loadJob?.cancel()
        loadJob = scope.launch {
            // State is read when the coroutine runs, not when startLoadingImages is called.
            val nonNullImageMediaState = state?.imageMediaState ?: return@launch
            val imageResult = context.loadImageResult(nonNullImageMediaState) ?: return@launch
            val imageResultDrawable = imageResult.drawable ?: return@launch
            binding.imageView.setImageDrawable(imageResultDrawable)
        }
    }

    /**
     * Loading follows window attachment, so a view that is detached and reattached loads its image
     * again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops a pending load from setting an image on a view that is off
        // screen.
        loadJob?.cancel()
        loadJob = null
    }
}
