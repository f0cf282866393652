/*
 * Feeds a horizontal RecyclerView from `items`, using one custom card view for each item kind:
 * static, animated and before/after. Creating a holder maps the item subclass to the view-type
 * codes 1–3. Binding stores the item on the view, toggles the pro badge, applies colours and title
 * text, then cancels and restarts the view's image loading job. All three branches follow the same
 * sequence, so a change to one usually belongs in the others.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.launch
import state.TextState

class HorizontalWidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Read directly by position, and no change notifications are sent here, so whoever edits this
   * list must notify the adapter.
   */
  val items = ArrayList<HorizontalState.HorizontalItem>()
  var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

  override fun getItemCount(): Int = items.size

  /**
   * These codes must match the cases in `onCreateViewHolder`; the `when` covers every Item
   * subclass, so no fallback is needed.
   */
  override fun getItemViewType(position: Int): Int {
    return when (items[position]) {
      is HorizontalState.HorizontalItem.StaticImageItem -> 1
      is HorizontalState.HorizontalItem.AnimatedImageItem -> 2
      is HorizontalState.HorizontalItem.BeforeAfterImageItem -> 3
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context

    return when (viewType) {
      1 -> {
        // The listener is passed as it stands at creation time, so assign `itemClickListener`
        // before the list creates its holders.
        StaticImageViewHolder(HorizontalWidgetStaticImageView(context = context), itemClickListener)
      }

      2 -> {
        AnimatedImageViewHolder(HorizontalWidgetAnimatedImageView(context = context), itemClickListener)
      }

      3 -> {
        BeforeAfterViewHolder(HorizontalWidgetBeforeAfterImageView(context = context), itemClickListener)
      }

      else -> {
        // Reached only if a view type other than 1–3 is produced.
        throw IllegalStateException("Can not handle this view type $viewType")
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]

    // The holder class comes from the item's view type, so each cast below matches the item at
    // this position.
    when (holder) {
      is StaticImageViewHolder -> {
        val staticImageItem = item as HorizontalState.HorizontalItem.StaticImageItem
        val staticImageView = holder.view

        // Set first because the click handler and `startLoadingImages` both read the bound item.
        staticImageView.staticItem = item
        val itemview = staticImageView.binding.rootView

        // The badge shows only for pro items when the user is not pro; for example, isPro=true and
        // isUserPro=true hides it.
        if (item.isPro && !item.isUserPro) {
          staticImageView.binding.proIconImage.show()
        } else {
          staticImageView.binding.proIconImage.hide()
        }

        // For static cards the background colour goes on the divider, while the other kinds colour
        // `contentLayout`; both colours are resource ids resolved here.
        staticImageView.binding.divider.setBackgroundColor(ContextCompat.getColor(itemview.context, staticImageItem.itemBackgroundColor))
        staticImageView.binding.titleText.setTextColor(ContextCompat.getColor(itemview.context, staticImageItem.textColor))

        // The title comes either from a string resource id or from plain text.
        when (val textState = staticImageItem.textState) {
          is TextState.Resource -> {
            staticImageView.binding.titleText.setText(textState.value)
          }

          is TextState.Text -> {
            staticImageView.binding.titleText.text = textState.value
          }
        }

        // Cancelling the previous bind's load stops a recycled view from showing the old item's
        // image; if the view is attached afterwards, `onAttachedToWindow` restarts this load.
        staticImageView.loadingJob?.cancel()
        staticImageView.loadingJob = staticImageView.scope.launch {
          staticImageView.startLoadingImages()
        }
      }

      is AnimatedImageViewHolder -> {
        val animatedImageItem = item as HorizontalState.HorizontalItem.AnimatedImageItem
        val animatedView = holder.view

        animatedView.item = item
        val itemview = animatedView.binding.rootView

        if (item.isPro && !item.isUserPro) {
          animatedView.binding.iconImage.show()
        } else {
          animatedView.binding.iconImage.hide()
        }

        // The background colour is applied to the content area rather than to a divider.
        animatedView.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(itemview.context, animatedImageItem.itemBackgroundColor))
        animatedView.binding.titleText.setTextColor(ContextCompat.getColor(itemview.context, animatedImageItem.textColor))

        when (val textState = animatedImageItem.textState) {
          is TextState.Resource -> {
            animatedView.binding.titleText.setText(textState.value)
          }

          is TextState.Text -> {
            animatedView.binding.titleText.text = textState.value
          }
        }

        // Same cancel-and-restart as the static branch, so a recycled animated view shows only the
        // current item's media.
        animatedView.loadingJob?.cancel()
        animatedView.loadingJob = animatedView.scope.launch {
          animatedView.startLoadingImages()
        }
      }

      is BeforeAfterViewHolder -> {
        val beforeAfterImageItem = item as HorizontalState.HorizontalItem.BeforeAfterImageItem
        val beforeAfterView = holder.view

        beforeAfterView.itemModel = item
        val itemview = beforeAfterView.binding.rootView

        if (item.isPro && !item.isUserPro) {
          beforeAfterView.binding.iconImage.show()
        } else {
          beforeAfterView.binding.iconImage.hide()
        }

        beforeAfterView.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(itemview.context, beforeAfterImageItem.itemBackgroundColor))
        beforeAfterView.binding.titleText.setTextColor(ContextCompat.getColor(itemview.context, beforeAfterImageItem.textColor))

        when (val textState = beforeAfterImageItem.textState) {
          is TextState.Resource -> {
            beforeAfterView.binding.titleText.setText(textState.value)
          }

          is TextState.Text -> {
            beforeAfterView.binding.titleText.text = textState.value
          }
        }

        // Cancels any load left from the previous item before starting this item's before/after
        // images.
        beforeAfterView.loadingJob?.cancel()
        beforeAfterView.loadingJob = beforeAfterView.scope.launch {
          beforeAfterView.startLoadingImages()
        }
      }
    }
  }
}
