/*
 * Shows one static-image card in a horizontal list and loads its placeholder image, then its main
 * image, into that card. The constructor inflates the card layout, gathers its child views into
 * `binding` and routes card clicks to the registered listener with the currently bound
 * `staticItem`. The adapter sets `staticItem`, then cancels and restarts `loadingJob` on `scope`.
 * Attach and detach do the same restart and cancel, so at most one load updates the card at a
 * time.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import viewbinding.CardStaticContentDividerBinding

class HorizontalWidgetStaticImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  internal val binding: CardStaticContentDividerBinding

  @JvmField
  var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

  /**
   * Read by the click handler and by `startLoadingImages`, so it must be set before loading
   * starts.
   */
  internal var staticItem: HorizontalState.HorizontalItem.StaticImageItem? = null
  /**
   * Holds the single active image load; every restart cancels the old job before replacing it.
   */
  internal var loadingJob: Job? = null
  /**
   * `Main.immediate` keeps `setImageDrawable` on the main thread, and `SupervisorJob` means one
   * failed load does not cancel the scope for later loads.
   */
  internal val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

  init {
    // Inflated with attachToRoot false and then added explicitly, so the card becomes the only
    // child of this FrameLayout.
    val view = LayoutInflater.from(context).inflate(LayoutIds.widget_home_page_template_horizontals_item_static, this, false)
    addView(view)

    // The layout root must be a CardView, or this cast throws a ClassCastException.
    val root = view as CardView
    // Each lookup fails fast with the missing view's resource name, instead of failing later on a
    // null.
    val proIconImage = view.findViewById<AppCompatImageView>(ViewIds.imageViewProIcon)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.imageViewProIcon))
    val staticImage = view.findViewById<AppCompatImageView>(ViewIds.imageViewStaticItem)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.imageViewStaticItem))
    val contentLayout = view.findViewById<ConstraintLayout>(ViewIds.layoutContent)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.layoutContent))
    val titleText = view.findViewById<AppCompatTextView>(ViewIds.textViewItemName)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.textViewItemName))
    val divider = view.findViewById<View>(ViewIds.viewBottomLabel)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.viewBottomLabel))

    binding = CardStaticContentDividerBinding(
      rootView = root,
      root = root,
      proIconImage = proIconImage,
      staticImage = staticImage,
      contentLayout = contentLayout,
      titleText = titleText,
      divider = divider
    )

    // Gives the card its pressed-state animation from the library's animator resource.
    root.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)
    // Clicks are ignored while no item is bound or no listener is set.
    root.setOnClickListener {
      staticItem?.let {
        itemClickListener?.invoke(it)
      }
    }
  }

  fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
    this.itemClickListener = itemClickListener
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Re-attaching restarts loading from the placeholder, dropping any load started earlier, for
    // example at bind time.
    loadingJob?.cancel()
    loadingJob = scope.launch {
      startLoadingImages()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Stops a pending load from writing into a card that has left the window.
    loadingJob?.cancel()
    loadingJob = null
  }

  /**
   * Runs two steps one after the other: the placeholder drawable is shown first, and the main
   * media replaces it when its load finishes. A null state, or a result without a drawable, skips
   * that step and leaves the current image unchanged.
   */
  internal suspend fun startLoadingImages() {
    staticItem?.placeholderMediaState?.let {
      loadImageResult(context, it)?.drawable?.let { drawable ->
        binding.staticImage.setImageDrawable(drawable)
      }
    }
    staticItem?.mediaState?.let {
      loadImageResult(context, it)?.drawable?.let { drawable ->
        binding.staticImage.setImageDrawable(drawable)
      }
    }
  }
}
