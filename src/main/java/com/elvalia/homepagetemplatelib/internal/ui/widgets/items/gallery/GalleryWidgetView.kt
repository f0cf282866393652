/*
 * Hosts the home page gallery widget: it inflates a layout holding a three-column grid of gallery
 * items and a permission prompt, and renders a Widget.GalleryWidget's state into them. bindWidget
 * must be called to show anything, and it stores the widget so that GalleryPaginationListener can
 * read its state on every scroll. Taps on grid items go out through itemClickListener, and taps on
 * the permission action go out through permissionAllowClickListener. When scrolling reaches the
 * end of the list, a retry action goes out through actionListener. In every permission state the
 * grid holds at least twelve items, padded with placeholders.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.StringIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import homepage.gallery.GalleryAdapter
import homepage.gallery.GridSpacingItemDecoration
import java.util.UUID
import app.viewbinding.RecyclerActionTextBinding

@SuppressLint("ClickableViewAccessibility")
internal class GalleryWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called by the pagination listener with GalleryRetryAction when the last item scrolls into
     * view; while null, those requests are dropped.
     */
    @JvmField
    var actionListener: ((WidgetItem) -> Unit)? = null

    /**
     * Receives whatever item the adapter reports through onItemSelected, wired in init.
     */
    @JvmField
    var itemClickListener: ((GalleryState.GalleryItem) -> Unit)? = null

    /**
     * Always invoked with true when the permission action text is tapped, in both the DENIED and
     * PERMANENTLY_DENIED states.
     */
    @JvmField var permissionAllowClickListener: ((Boolean) -> Unit)? = null

    /**
     * Null until bindWidget runs; the pagination listener reads state from it to decide whether
     * another page may be requested.
     */
    @JvmField internal var widget: Widget.GalleryWidget? = null

    // Adapter

    private var adapter: GalleryAdapter

    /**
     * Built once in init from the inflated layout; it never holds a CardView even though one must
     * be present.
     */
    private val binding: RecyclerActionTextBinding

    init {
        val inflatedView = LayoutInflater.from(context).inflate(LayoutIds.widget_home_page_template_gallery, this, false)
        addView(inflatedView)

        // Resolve the required child views and fail on the first one that is missing
        var missingId = ViewIds.cardView
        // missingId is reassigned just before each lookup, so the id still stored when a lookup
        // returns null is the one the exception names; for example, if cardView and
        // layoutAllowPermission resolve but recyclerViewGallery does not, the message names
        // recyclerViewGallery.
        binding = run {
            if (ViewBindings.findChildViewById<CardView>(inflatedView, missingId) != null) {
                missingId = ViewIds.layoutAllowPermission
                val layoutAllowPermission = ViewBindings.findChildViewById<ConstraintLayout>(inflatedView, missingId)
                if (layoutAllowPermission != null) {
                    missingId = ViewIds.recyclerViewGallery
                    val recyclerViewGallery = ViewBindings.findChildViewById<RecyclerView>(inflatedView, missingId)
                    if (recyclerViewGallery != null) {
                        missingId = ViewIds.textViewAllowGalleryDescription
                        val textViewAllowGalleryDescription =
                            ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                        if (textViewAllowGalleryDescription != null) {
                            missingId = ViewIds.textViewAllowGalleryTitle
                            val textViewAllowGalleryTitle =
                                ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                            if (textViewAllowGalleryTitle != null) {
                                missingId = ViewIds.textViewAllowPermission
                                val textViewAllowPermission =
                                    ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                                if (textViewAllowPermission != null) {
                                    // The inflated root is cast to ConstraintLayout, so a root of
                                    // any other type throws ClassCastException here instead of the
                                    // missing-view message.
                                    return@run RecyclerActionTextBinding(
                                        inflatedView as ConstraintLayout,
                                        layoutAllowPermission,
                                        recyclerViewGallery,
                                        textViewAllowGalleryDescription,
                                        textViewAllowGalleryTitle,
                                        textViewAllowPermission,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null.
            val resourceName = inflatedView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        adapter = GalleryAdapter()

        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(resources.getDimensionPixelSize(DimenIds.hpt_gallery_item_spacing))
        )

        // Three columns, so the twelve-item minimum fills exactly four rows.
        val spanCount = 3
        val layoutManager = GridLayoutManager(context, spanCount)

        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Disabling the item animator makes adapter updates appear without change animations.
        binding.recyclerView.itemAnimator = null

        adapter.onItemSelected = {
            itemClickListener?.invoke(it)
        }

        binding.actionText.setOnClickListener {
            permissionAllowClickListener?.invoke(true)
        }

        // The manager is read back from the RecyclerView and later cast to LinearLayoutManager,
        // which holds because GridLayoutManager extends it.
        val finalLayoutManager = binding.recyclerView.layoutManager
        binding.recyclerView.addOnScrollListener(GalleryPaginationListener(this, finalLayoutManager))
    }

    /**
     * Stores the widget, applies its colours, and then branches on the permission state, both to
     * fill the grid and to show or hide the permission prompt.
     */
    fun bindWidget(widget: Widget.GalleryWidget) {
        this.widget = widget
        val state = widget.state
        // The state's colours are resource ids, resolved here through ContextCompat.
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(context, state.backgroundColor))
        binding.titleText.setTextColor(ContextCompat.getColor(context, state.permissionTitleColor))
        // Title and description both take permissionTitleColor.
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, state.permissionTitleColor))

        when (state.permissionState) {
            GalleryPermissionState.GRANTED,
            GalleryPermissionState.PARTIAL_GRANTED,
            -> {
                // Short lists are padded with placeholders. For example, 5 real items get 7
                // placeholders appended, giving 12, while 20 items pass through unchanged.
                val minimumListSizeToFillFirstPage = getMinimumListSizeToFillFirstPage()
                val size = state.items.size
                var finalList = state.items
                if (size < minimumListSizeToFillFirstPage) {
                    finalList = state.items.toMutableList().apply {
                        addAll(createPlaceholderItems(minimumListSizeToFillFirstPage - size, state.placeholderDrawable))
                    }
                }

                // Here the update is deferred to the RecyclerView's message queue; the denied
                // branches update the adapter immediately.
                binding.recyclerView.post {
                    if (this@GalleryWidgetView.widget === widget) {
                        adapter.updateItems(finalList)
                    }
                }

                binding.contentLayout.hide()
            }
            // Without permission the grid shows only twelve placeholders behind the prompt, which
            // offers to allow access.
            GalleryPermissionState.DENIED -> {
                val items = createPlaceholderItems(getMinimumListSizeToFillFirstPage(), state.placeholderDrawable)
                adapter.updateItems(items)

                binding.contentLayout.show()

                binding.titleText.setText(StringIds.hpt_gallery_permission_required_subtitle_allow)

                binding.actionText.setText(StringIds.hpt_gallery_permission_required_action_allow)
            }
            // Same as DENIED, but the texts point the user to settings.
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                val items = createPlaceholderItems(getMinimumListSizeToFillFirstPage(), state.placeholderDrawable)
                adapter.updateItems(items)
                binding.contentLayout.show()
                binding.titleText.setText(StringIds.hpt_gallery_permission_required_subtitle_settings)
                binding.actionText.setText(StringIds.hpt_gallery_permission_required_action_go_to_settings)
            }
        }
    }

    fun setActionListener(onActionListener: (WidgetItem) -> Unit) {
        actionListener = onActionListener
    }

    fun setItemClickListener(itemClickListener: (GalleryState.GalleryItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Fixed at 12, four rows of three.
     */
    private fun getMinimumListSizeToFillFirstPage(): Int {
        return 12
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Each placeholder gets a random UUID, so no two share an id, and Uri.EMPTY, which is what
         * ItemClickHandler uses to ignore taps on them. A count of zero or less yields an empty
         * list, because the range is empty.
         */
        fun createPlaceholderItems(count: Int, @DrawableRes placeholderDrawableId: Int): ArrayList<GalleryState.GalleryItem> {
            val items = arrayListOf<GalleryState.GalleryItem>()
            (0 until count).forEach {
                items.add(
                    GalleryState.GalleryItem.ImageItem(
                        id = UUID.randomUUID().toString(),
                        uri = Uri.EMPTY,
                        placeholderDrawable = placeholderDrawableId,
                    ),
                )
            }
            return items
        }
    }
}
