/*
 * Builds a horizontal carousel view. It inflates a layout holding a page indicator and a
 * RecyclerView, wraps them in a binding, and wires in a CarouselAdapter whose smooth scrolls use a
 * fixed-duration scroller. Item clicks travel from the adapter through a forwarding lambda to
 * whichever listener setItemClickListener last stored, so the listener may be set at any time
 * after construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselAdapter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import app.viewbinding.PagerIndicatorRecyclerBinding

@SuppressLint("ClickableViewAccessibility")
internal class CarouselWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: PagerIndicatorRecyclerBinding

    val carouselAdapter: CarouselAdapter

    /**
     * Null until setItemClickListener is called, and clicks arriving before then are dropped.
     */
    private var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand. Its root must be
        // a ConstraintLayout, or the cast below throws ClassCastException.
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_carousel, this, false)
        addView(view)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming its resource.
        val indicator = ViewBindings.findChildViewById<ScrollingPagerIndicator>(view, ViewIds.indicator)
            ?: throw missingViewException(view, ViewIds.indicator)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ViewIds.recyclerViewCarousel)
            ?: throw missingViewException(view, ViewIds.recyclerViewCarousel)
        binding = PagerIndicatorRecyclerBinding(view as ConstraintLayout, indicator, recyclerView)
        carouselAdapter = CarouselAdapter()
        recyclerView.apply {
            // Horizontal and not reversed. It overrides smoothScrollToPosition so programmatic
            // smooth scrolls go through the custom scroller instead of the default one.
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val smoothScroller = object : LinearSmoothScroller(context) {
                        // Fixed timing of 250 ms regardless of the distance.
                        override fun calculateTimeForScrolling(dx: Int): Int {
                            return 250
                        }
                    }
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
            adapter = this@CarouselWidgetView.carouselAdapter
            // With no item animator, adapter changes are applied without change or move
            // animations.
            itemAnimator = null
        }
        // The lambda reads the field on every click instead of capturing its current value, so a
        // listener set later is still reached.
        carouselAdapter.itemClickListener = { item, viewKey ->
            itemClickListener?.invoke(item, viewKey)
        }
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun setItemClickListener(itemClickListener: (CarouselState.CarouselItem, String) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}

/**
 * getResourceName makes the message show the id's resource name instead of its integer, and it
 * throws Resources.NotFoundException for an unknown id.
 */
private fun missingViewException(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
