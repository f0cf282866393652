/*
 * Adapter for the horizontal square widget. It maps each of the three Item subtypes to a view
 * type, creates the matching custom view inside its holder, and on bind pushes the item into that
 * view. Binding sets the pro badge and background colour, then starts the image load. The caller
 * fills items directly and must notify the adapter itself. The click listener is handed to each
 * holder at creation, so reassigning it later does not reach holders that already exist.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem as Item
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

internal class HorizontalSquareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; the adapter never announces changes to it, so callers must notify, for
     * example by dispatching a HorizontalSquareDiffCallback result, after editing it.
     */
    val items = arrayListOf<Item>()

    /**
     * Read only in onCreateViewHolder; a null value is passed to holders as null.
     */
    var itemClickListener: ((Item) -> Unit)? = null

    // View types: 1 static image, 2 animated image, 3 before/after image.
    override fun getItemViewType(position: Int): Int {
        val currentItem = items[position]
        // This when has no else, so Item must be sealed with exactly these three subtypes; adding
        // a subtype stops compilation here until it gets a view type.
        return when (currentItem) {
            is Item.StaticImageItem -> 1
            is Item.AnimatedImageItem -> 2
            is Item.BeforeAfterImageItem -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the values returned by getItemViewType can arrive here; any other value throws.
        return when (viewType) {

            1 -> {
                StaticImageViewHolder(
                    HorizontalSquareWidgetStaticImageView(parent.context),
                    itemClickListener
                )
            }

            2 -> {
                AnimatedImageViewHolder(
                    HorizontalSquareWidgetAnimatedImageView(parent.context),
                    itemClickListener
                )
            }

            3 -> {
                BeforeAfterViewHolder(
                    HorizontalSquareWidgetBeforeAfterImageView(parent.context),
                    itemClickListener
                )
            }

            else -> throw IllegalStateException("Can not handle this view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StaticImageViewHolder -> {
                // The cast relies on getItemViewType having picked this holder for the same
                // position: a StaticImage gives type 1, which gives a StaticImageViewHolder.
                val state = items[position] as Item.StaticImageItem
                val view = holder.staticView
                // Assigned before startLoadingImages, which reads state when it runs.
                view.state = state
                // The pro badge is only shown to users without pro access.
                if (state.isPro && !state.isUserPro) {
                    view.binding.iconImage.show()
                } else {
                    view.binding.iconImage.hide()
                }
                // backgroundColorRes is a colour resource id, resolved to a colour through the
                // view's context.
                view.binding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(view.binding.root.context, state.itemBackgroundColor)
                )
                // On a freshly created view, binding happens before attach, so onAttachedToWindow
                // starts the load again and cancels this one. A view that is rebound while still
                // attached relies on this call alone.
                view.startLoadingImages()
            }

            is AnimatedImageViewHolder -> {
                // Same steps as the static branch, but this view keeps its item in a field named
                // item.
                val state = items[position] as Item.AnimatedImageItem
                val view = holder.animatedView
                view.item = state
                if (state.isPro && !state.isUserPro) {
                    view.binding.iconImage.show()
                } else {
                    view.binding.iconImage.hide()
                }
                view.binding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(view.binding.root.context, state.itemBackgroundColor)
                )
                view.startLoadingImages()
            }

            is BeforeAfterViewHolder -> {
                // Same steps again; here the item goes into a field named model.
                val state = items[position] as Item.BeforeAfterImageItem
                val view = holder.beforeAfterView
                view.model = state
                if (state.isPro && !state.isUserPro) {
                    view.binding.iconImage.show()
                } else {
                    view.binding.iconImage.hide()
                }
                view.binding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(view.binding.root.context, state.itemBackgroundColor)
                )
                view.startLoadingImages()
            }
        }
    }
}
