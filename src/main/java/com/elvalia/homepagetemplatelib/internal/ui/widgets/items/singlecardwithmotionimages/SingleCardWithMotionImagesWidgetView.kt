/*
 * Shows one home-page card with a background, a before image and three motion images, and passes
 * taps to a listener along with the current state. Init inflates the layout, checks that every
 * required child exists, bundles them into a binding and wires clicks on the card and on its
 * action text. Images load only when the view attaches to a window. One coroutine fetches each
 * media state in turn and sets the drawable on its view, and detaching cancels it. Assigning the
 * state starts nothing, so it must be set before attach for its images to load.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.SingleCardMotionBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SingleCardWithMotionImagesWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Main.immediate keeps every view update on the main thread, and SupervisorJob leaves the
     * scope able to launch the next load after one fails.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private var imagesJob: Job? = null

    @JvmField
    var itemClickListener: ((SingleCardWithMotionImagesState) -> Unit)? = null

    /**
     * Read at click time and at each image step, so reassigning it while attached changes later
     * clicks and any images not yet loaded, but does not restart loading.
     */
    @JvmField
    var state: SingleCardWithMotionImagesState? = null

    /** The motion item the shared click listener (kind 0) hands to [onItemClicked]; unset here. */
    @JvmField
    var item: MotionImagesItem? = null

    @JvmField
    var onItemClicked: ((MotionImagesItem) -> Unit)? = null

    val binding: SingleCardMotionBinding

    init {
        val root =
            LayoutInflater.from(context).inflate(
                LayoutIds.widget_home_page_template_single_card_with_motion_images,
                this,
                false
            )

        addView(root)

        // Smart-casts root for the rest of init; a layout whose root is not a CardView throws
        // ClassCastException here.
        root as CardView

        // Fails with the resource name of the first child view that the layout lacks.
        fun <T : View> requireChild(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val imageViewBefore = requireChild<ShapeableImageView>(ViewIds.imageViewBefore)
        val imageViewPackItem1 = requireChild<ShapeableImageView>(ViewIds.imageexp1)
        val imageViewPackItem2 = requireChild<ShapeableImageView>(ViewIds.imageexp2)
        val imageViewPackItem3 = requireChild<ShapeableImageView>(ViewIds.imageexp3)
        // The result is dropped: the call only checks that the layout has this view, since the
        // binding takes no carousel container.
        requireChild<ConstraintLayout>(ViewIds.layoutCarouselItems)
        val layoutRoot = requireChild<ConstraintLayout>(ViewIds.layoutRoot)
        requireChild<MotionLayout>(ViewIds.motionLayoutCarouselItems)
        val textViewActionPack = requireChild<AppCompatTextView>(ViewIds.textViewAction)
        val textViewSubtitlePack = requireChild<AppCompatTextView>(ViewIds.textViewSubtitle)
        val textViewTitlePack = requireChild<AppCompatTextView>(ViewIds.textViewTitle)

        binding = SingleCardMotionBinding(
            root,
            root,
            imageViewBefore,
            imageViewPackItem1,
            imageViewPackItem2,
            imageViewPackItem3,
            layoutRoot,
            textViewActionPack,
            textViewSubtitlePack,
            textViewTitlePack
        )

        root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)
        root.setOnClickListener {
            // With no state set the tap is ignored; otherwise the listener gets the state current
            // at tap time.
            itemClickListener?.invoke(state ?: return@setOnClickListener)
        }
        textViewActionPack.setOnClickListener {
            itemClickListener?.invoke(state ?: return@setOnClickListener)
        }
    }

    fun startLoadingImages() {
        // Cancels an earlier load so two jobs never race to write the same views.
        imagesJob?.cancel()
        imagesJob = scope.launch {
            // The media fields are non-null, so a step is skipped only when state is null; a null
            // result or drawable leaves that view as it was.
            state?.backgroundMediaState?.let { mediaState ->
                loadImageResult(context, mediaState)?.drawable?.let {
                    binding.layoutRoot.background = it
                }
            }

            state?.beforeMediaState?.let { mediaState ->
                loadImageResult(context, mediaState)?.drawable?.let {
                    binding.imageViewBefore.setImageDrawable(it)
                }
            }

            state?.motionImageOne?.let { mediaState ->
                loadImageResult(context, mediaState)?.drawable?.let {
                    binding.imageViewPackItem1.setImageDrawable(it)
                }
            }

            state?.motionImageTwo?.let { mediaState ->
                loadImageResult(context, mediaState)?.drawable?.let {
                    binding.imageViewPackItem2.setImageDrawable(it)
                }
            }

            state?.motionImageThree?.let { mediaState ->
                loadImageResult(context, mediaState)?.drawable?.let {
                    binding.imageViewPackItem3.setImageDrawable(it)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending images stop being applied, and reattaching runs the whole load again starting
        // from the background.
        imagesJob?.cancel()
        imagesJob = null
    }

    fun setItemClickListener(itemClickListener: (SingleCardWithMotionImagesState) -> Unit) {
        this.itemClickListener = itemClickListener
    }

}
