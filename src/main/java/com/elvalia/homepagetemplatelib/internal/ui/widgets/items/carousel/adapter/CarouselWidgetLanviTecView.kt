/*
 * Shows one cross-promotion card in a carousel. Construction inflates the card layout, gathers its
 * required children into a CardIconThreeTextBinding, and sets up the press animation and click
 * listeners. The item must be set before the view is attached, because onAttachedToWindow reads it
 * to launch a coroutine that loads the primary image and then the secondary image into the icon,
 * and onDetachedFromWindow cancels that load.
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
import app.viewbinding.CardIconThreeTextBinding
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselLanviTecItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class CarouselWidgetLanviTecView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CardIconThreeTextBinding
    /**
     * Main.immediate runs the launched block at once when already on the main thread, so images
     * are set on the UI thread; SupervisorJob keeps one failed load from cancelling the scope, so
     * later attaches can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Read only at attach time; changing it while attached does not reload the images until the
     * next attach.
     */
    @JvmField var item: CarouselLanviTecItem? = null
    @JvmField internal var itemClickListener: ((CarouselItem, String) -> Unit)? = null

    private var loadingJob: Job? = null

    init {
        // Inflating with this view as parent but attachToRoot false lets the layout's own layout_
        // attributes produce FrameLayout params, and addView then attaches the root explicitly.
        val root = LayoutInflater.from(context).inflate(LayoutIds.widget_home_page_template_carousel_item_cross_promo, this, false)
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
        val textViewCta = requireChild<AppCompatTextView>(ViewIds.textViewCta)
        val textViewSubtitle = requireChild<AppCompatTextView>(ViewIds.textViewSubtitle)
        val textViewTitle = requireChild<AppCompatTextView>(ViewIds.textViewTitle)
        // The cast runs after every child is found, so a missing child is reported first; a root
        // of another type throws ClassCastException.
        val layout = root as ConstraintLayout
        binding = CardIconThreeTextBinding(layout, cardView, imageView, textViewTitle, textViewSubtitle, textViewCta)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            layout.context,
            AnimatorResources.hpt_item_state_list_animator
        )

        // The whole card and the call-to-action text get separate listener objects, each holding
        // this view.
        layout.setOnClickListener(LanviTecClickListener(this, 0))
        textViewCta.setOnClickListener(CarouselLanviTecClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    fun startLoadingImages() {
        // Cancelling first means a quick detach and reattach never leaves two loads writing to the
        // same image.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            item?.placeholderMediaState?.let { mediaState ->
                context.loadImageResult(mediaState)?.drawable?.let { drawable ->
                    binding.iconImage.setImageDrawable(drawable)
                }
            }
            // Runs only after the primary load finishes; a drawable from it replaces the primary
            // image in the same view, while a null result or missing state leaves the primary
            // image in place.
            item?.mediaState?.let { mediaState ->
                context.loadImageResult(mediaState)?.drawable?.let { drawable ->
                    binding.iconImage.setImageDrawable(drawable)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(listener: ((CarouselItem, String) -> Unit)?) {
        itemClickListener = listener
    }
}
