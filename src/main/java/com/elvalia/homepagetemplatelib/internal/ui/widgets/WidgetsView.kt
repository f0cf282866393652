/*
 * Hosts a RecyclerView of home page widgets inside a ConstraintLayout. Construction inflates the
 * layout, creates one WidgetAdapter and wires it to a two-column grid. setListeners later hands
 * the caller's callbacks to that same adapter. The grid works out each row's layout by asking the
 * adapter for the view type at a position, so span sizing depends on the adapter's type numbering.
 * The RecyclerView is exposed so callers can reach it directly.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewHomePageTemplateWidgetsBinding
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

internal class WidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ViewHomePageTemplateWidgetsBinding
    /**
     * The single adapter created in init; the span lookup and setListeners both read this field,
     * so each of them works on the same instance the RecyclerView shows.
     */
    private val adapter: WidgetAdapter
    val recyclerView: RecyclerView

    init {
        // Inflating with attachToParent set to true adds the layout's views as children of this
        // ConstraintLayout.
        binding = ViewHomePageTemplateWidgetsBinding.inflate(LayoutInflater.from(context), this, true)
        adapter = WidgetAdapter()
        recyclerView = binding.recyclerViewWidgetItems

        // Each row has two spans: a span size of 2 fills the row and 1 fills half of it. Two
        // consecutive type-4 items share a row. A full-width item that follows a single type-4
        // item cannot fit in the one remaining span, so it starts the next row and leaves that
        // half empty.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 4 take half a row, all others the full row.
                override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 4) 1 else 2
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no item animator, list updates show at once, without change or move animations.
        recyclerView.itemAnimator = null
    }

    /**
     * Copies each callback onto the adapter as given, and every call replaces all fourteen at
     * once. A null argument overwrites whatever callback was set before for that kind.
     */
    fun setListeners(
        carouselClickListener: ((
            carouselItem: CarouselState.CarouselItem,
            lottieUrl: String?
        ) -> Unit)?,
        toolsClickListener: ((ToolsState.Item?) -> Unit)?,
        boxedToolsClickListener: ((BoxedToolsState.Item?) -> Unit)?,
        titleClickListener: ((TitleState?) -> Unit)?,
        featureClickListener: ((FeatureItem?) -> Unit)?,
        horizontalClickListener: ((HorizontalState.HorizontalItem?) -> Unit)?,
        horizontalSquareClickListener: ((HorizontalSquareState.HorizontalSquareItem?) -> Unit)?,
        singleCardTransitiveClickListener: ((SingleCardItem?) -> Unit)?,
        singleCardMotionClickListener: ((SingleCardWithMotionImagesState?) -> Unit)?,
        singleWideCardClickListener: ((SingleWideCardState?) -> Unit)?,
        proCardClickListener: ((ProCardState?) -> Unit)?,
        galleryClickListener: ((GalleryState.GalleryItem?) -> Unit)?,
        galleryVisibilityListener: ((Boolean) -> Unit)?,
        galleryActionListener: ((WidgetAction) -> Unit)?
    ) {
        with(adapter) {
            this.carouselClickListener = carouselClickListener
            this.toolsClickListener = toolsClickListener
            this.boxedToolsClickListener = boxedToolsClickListener
            this.horizontalClickListener = horizontalClickListener
            this.titleClickListener = titleClickListener
            this.featureClickListener = featureClickListener
            this.galleryActionListener = galleryActionListener
            this.galleryClickListener = galleryClickListener
            this.galleryVisibilityListener = galleryVisibilityListener
            this.horizontalSquareClickListener = horizontalSquareClickListener
            this.singleCardTransitiveClickListener = singleCardTransitiveClickListener
            this.singleCardMotionClickListener = singleCardMotionClickListener
            this.singleWideCardClickListener = singleWideCardClickListener
            this.proCardClickListener = proCardClickListener
        }
    }

    /**
     * Shows the given widgets, moving, adding and removing rows by their widget ids.
     */
    fun setWidgets(widgets: List<Widget>) {
        val diffResult = DiffUtil.calculateDiff(WidgetDiffCallback(adapter.items, widgets))
        adapter.items.clear()
        adapter.items.addAll(widgets)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
