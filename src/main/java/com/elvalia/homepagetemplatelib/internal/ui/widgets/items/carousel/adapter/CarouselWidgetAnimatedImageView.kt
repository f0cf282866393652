/*
 * Shows one animated carousel card. It inflates a card with an image, a pro icon and three text
 * views, gives the card a state-list animator, and reports taps on the card or its CTA text along
 * with the current item and a key built from its uniqueId. Images load in a main-thread coroutine
 * that starts on each attach and is cancelled on detach, so item must be set before attachment for
 * its media to appear.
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
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.viewbinding.CardThreeTextBinding

internal class CarouselWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CardThreeTextBinding

    /**
     * Read on clicks and on attach, so changing it while attached shows no new images until the
     * next attach.
     */
    var item: CarouselState.CarouselItem.AnimatedMedia? = null

    /**
     * The key is built through a safe call followed by toString, so a null there arrives as the
     * text "null".
     */
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    /**
     * Holds the running image-load coroutine so that a re-attach or a detach can cancel it.
     */
    private var loadingJob: Job? = null

    /**
     * With Dispatchers.Main.immediate, the launched block starts at once when already on the main
     * thread, and all view updates happen on that thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_carousel_item_animated, this, false)
        addView(view)
        val cardView = ViewBindings.findChildViewById<CardView>(view, ViewIds.cardView)
            ?: throw missingViewException(view, ViewIds.cardView)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.imageView)
            ?: throw missingViewException(view, ViewIds.imageView)
        val proIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.imageViewProIcon)
            ?: throw missingViewException(view, ViewIds.imageViewProIcon)
        val ctaText = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.textViewCta)
            ?: throw missingViewException(view, ViewIds.textViewCta)
        val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.textViewSubtitle)
            ?: throw missingViewException(view, ViewIds.textViewSubtitle)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.textViewTitle)
            ?: throw missingViewException(view, ViewIds.textViewTitle)
        val layout = view as ConstraintLayout
        binding = CardThreeTextBinding(layout, cardView, imageView, proIcon, titleText, subtitleText, ctaText)
        // Asks for match-parent in both directions, though a parent that adds this view with its
        // own params replaces these.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The animator is applied to the card itself, not to the clickable root layout.
        cardView.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                layout.context,
                AnimatorResources.hpt_item_state_list_animator
            )

        // Card taps report nothing while item is null.
        layout.setOnClickListener {
            item?.let { heightClickedItem ->
                itemClickListener?.invoke(heightClickedItem, item?.uniqueId.toString())
            }
        }
        // The CTA text has its own listener, so tapping it reports the same item and key as
        // tapping the card.
        ctaText.setOnClickListener {
            item?.let { heightClickedItem ->
                itemClickListener?.invoke(heightClickedItem, item?.uniqueId.toString())
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Cancels any load still running from an earlier attach before starting a new one.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // Primary and then secondary media load one after the other into the same image view,
            // so when both resolve, the secondary drawable is the one left showing. A null result
            // or null drawable leaves the current image in place.
            item?.placeholderMediaState?.let { imageData ->
                context.loadImageResult(imageData)?.drawable?.let { drawable ->
                    binding.thumbnailImage.setImageDrawable(drawable)
                }
            }
            item?.mediaState?.let { imageData ->
                context.loadImageResult(imageData)?.drawable?.let { drawable ->
                    binding.thumbnailImage.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * Cancelling here stops a suspended load from setting a drawable after the view has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }
}

/**
 * Private to this file, so each file keeps its own copy of this helper.
 */
private fun missingViewException(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
