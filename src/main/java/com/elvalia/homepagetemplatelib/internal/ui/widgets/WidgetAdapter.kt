/*
 * Shows a home page as a vertical list of mixed widgets, one view holder per Widget.
 * getItemViewType turns each Widget subtype into a number, and onCreateViewHolder builds the
 * matching view and holder from that number. onBindViewHolder then copies the item's state into
 * the view. Widgets that hold a row of entries (carousel, tools, horizontal, square, boxed tools)
 * have their own inner adapter, which is updated with DiffUtil against the list it already has.
 * The click and visibility callbacks stored on this adapter are handed to each holder when it is
 * created, so they must be set before the list first builds its holders.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import state.TextState
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter.BoxedToolsDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.ItemDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsDiffCallback
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.transition.TransitionState
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.extensions.visible
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher

/**
 * Which holder class is used is decided only by the view-type number, so getItemViewType and
 * onCreateViewHolder have to agree on every number. onBindViewHolder casts items[position] to the
 * widget that matches the holder, and that cast relies on the same agreement.
 */
internal class WidgetAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The live list behind the adapter, read directly by getItemCount, getItemViewType and
     * onBindViewHolder. Nothing in this class calls a notify method when it changes, so whoever
     * replaces or edits its contents must notify the adapter, or positions and view types will be
     * read from data the RecyclerView has not been told about.
     */
    val items = arrayListOf<Widget>()

    /**
     * Each listener is read once, when onCreateViewHolder builds a holder, and is passed into that
     * holder's constructor. Assigning a new listener later only reaches holders created after that
     * point. A null value is passed on as null.
     */
    var carouselClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null
    var toolsClickListener: ((ToolsState.Item) -> Unit)? = null
    var featureClickListener: ((FeatureItem) -> Unit)? = null
    var horizontalClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null
    var horizontalSquareClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null
    var titleClickListener: ((TitleState) -> Unit)? = null
    var singleCardTransitiveClickListener: ((SingleCardItem) -> Unit)? = null
    var singleCardMotionClickListener: ((SingleCardWithMotionImagesState) -> Unit)? = null
    var singleWideCardClickListener: ((SingleWideCardState) -> Unit)? = null
    var proCardClickListener: ((ProCardState) -> Unit)? = null
    var boxedToolsClickListener: ((BoxedToolsState.Item) -> Unit)? = null
    var galleryClickListener: ((GalleryState.GalleryItem) -> Unit)? = null
    /**
     * Unlike the other callbacks, this one and galleryActionListener are not item clicks: both go
     * only to GalleryViewHolder, together with galleryClickListener.
     */
    var galleryVisibilityListener: ((Boolean) -> Unit)? = null
    var galleryActionListener: ((WidgetAction) -> Unit)? = null

    /**
     * Every entry in items is one row of the outer list, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The numbers are not in declaration order: for example, HorizontalSquareWidget is 7 and
     * GalleryWidget is 6. Only the pairing with onCreateViewHolder matters. The when is used as a
     * value and has no else branch, so the compiler requires every Widget subtype to be listed
     * here, and a new subtype will not compile until it gets a number.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Widget.CarouselWidget -> 1
            is Widget.ToolsWidget -> 2
            is Widget.TitleWidget -> 3
            is Widget.FeatureWidget -> 4
            is Widget.HorizontalWidget -> 5
            is Widget.HorizontalSquareWidget -> 7
            is Widget.GalleryWidget -> 6
            is Widget.BoxedToolsWidget -> 10
            is Widget.SingleCardWithTransitiveImagesWidget -> 8
            is Widget.SingleCardWithMotionImagesWidget -> 9
            is Widget.SingleWideCardWidget -> 11
            is Widget.ProCardWidget -> 12
        }
    }

    /**
     * Dispatches on the holder's class instead of the item's class. A holder class not listed here
     * is left untouched. Every branch sets each property it manages on every bind, because
     * RecyclerView reuses holders and any value left unset would keep what the previous widget
     * showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselViewHolder -> {
                val widget = items[position] as Widget.CarouselWidget
                val view = holder.carouselWidgetView
                val itemList = widget.state.items
                // The inner adapter owns a mutable list that is used both as the old side of the
                // diff and as its own data.
                val carouselAdapter = view.carouselAdapter
                val oldItems = carouselAdapter.items
                // The diff is calculated while oldItems still holds the previous entries, since
                // the callback is given that same list object. Clearing it first would make every
                // entry look like a new insertion. The list is then refilled in place, so the
                // inner adapter keeps the same list reference.
                val diffResult = DiffUtil.calculateDiff(CarouselDiffCallback(oldItems, itemList))
                diffResult.dispatchUpdatesTo(carouselAdapter)
                oldItems.clear()
                oldItems.addAll(itemList)
                val binding = view.binding
                // Attaches the page indicator to the carousel's inner RecyclerView with a new
                // RecyclerViewAttacher each time the holder is bound.
                binding.pagerIndicator.attachToPager(binding.recyclerView, RecyclerViewAttacher())
                val state = widget.state
                // Move to the first focusable item when it is marked as focused.
                val focusedItem = state.items.firstOrNull { it is CarouselState.CarouselItem.Focusable }
                // Only the first Focusable entry is checked. If it exists but is not focused,
                // nothing happens, even when a later Focusable entry is focused.
                if (focusedItem != null && focusedItem.isFocused()) {
                    // indexOf returns the position of the first equal entry. For items [A, F, B]
                    // where F is the focused Focusable, the value passed is 1.
                    binding.recyclerView.smoothScrollToPosition(state.items.indexOf(focusedItem))
                }
            }
            is ToolsViewHolder -> {
                val widget = items[position] as Widget.ToolsWidget
                val view = holder.toolsWidgetView
                val state = widget.state
                // Up to four tools use a fixed layout built from the item count and the horizontal
                // padding in pixels. Five or more use the scrollable mode. For example, 3 items
                // give Fixed(3, padding) and 5 items give Scrollable().
                val adapterMode = if (state.items.size > 4) {
                    ToolsItem.Placeholder()
                } else {
                    ToolsItem.FitScreen(
                        state.items.size,
                        view.resources.getDimensionPixelSize(R.dimen.home_template_padding_horizontal)
                    )
                }
                val itemList = widget.state.items
                val toolsAdapter = view.toolsAdapter
                // The mode is assigned before the diff is dispatched, so the rows that the
                // dispatch rebinds are laid out with the new mode.
                toolsAdapter.adapterMode = adapterMode
                val oldItems = toolsAdapter.items
                val diffResult = DiffUtil.calculateDiff(ToolsDiffCallback(oldItems, itemList))
                diffResult.dispatchUpdatesTo(toolsAdapter)
                oldItems.clear()
                oldItems.addAll(itemList)
            }
            is TitleViewHolder -> {
                val widget = items[position] as Widget.TitleWidget
                val view = holder.titleWidgetView
                val binding = view.binding
                // TextState has two forms, a resource and a raw value. Each branch passes its own
                // value type to setText, and the same pattern repeats for every text below.
                when (val text = widget.state.text) {
                    is TextState.Resource -> binding.textViewTitle.setText(text.value)
                    is TextState.Text -> binding.textViewTitle.setText(text.value)
                }
                val state = widget.state
                // Resources.getDimension already returns pixels for the current screen, so the
                // unit must be COMPLEX_UNIT_PX. Passing SP here would scale the size a second
                // time.
                binding.textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSize)
                )
                // ContextCompat.getColor turns the color resource id into a packed color int,
                // which is what setTextColor needs.
                val color = ContextCompat.getColor(view.context, state.textColor)
                binding.textViewTitle.setTextColor(color)
                view.setOnClickListener { view.itemClickListener?.invoke(state) }
            }
            is FeatureViewHolder -> {
                val widget = items[position] as Widget.FeatureWidget
                // Feature and gallery widgets bind themselves: the whole widget item is passed to
                // their view.
                holder.featureWidgetView.bind(widget)
            }
            is HorizontalViewHolder -> {
                val widget = items[position] as Widget.HorizontalWidget
                val view = holder.widget
                val itemList = widget.state.items
                val horizontalAdapter = view.adapter
                val oldItems = horizontalAdapter.items
                val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldItems, itemList))
                diffResult.dispatchUpdatesTo(horizontalAdapter)
                oldItems.clear()
                oldItems.addAll(itemList)
            }
            is GalleryViewHolder -> {
                val widget = items[position] as Widget.GalleryWidget
                // The gallery view receives the whole widget, while its three listeners were
                // already given to the holder when it was created.
                holder.galleryWidgetView.bindWidget(widget)
            }
            is HorizontalSquareViewHolder -> {
                val widget = items[position] as Widget.HorizontalSquareWidget
                val view = holder.horizontalSquareWidgetView
                val itemList = widget.state.items
                val horizontalSquareAdapter = view.horizontalSquareAdapter
                val oldItems = horizontalSquareAdapter.items
                val diffResult = DiffUtil.calculateDiff(HorizontalSquareDiffCallback(oldItems, itemList))
                diffResult.dispatchUpdatesTo(horizontalSquareAdapter)
                oldItems.clear()
                oldItems.addAll(itemList)
            }
            is SingleCardWithTransitiveImagesViewHolder -> {
                val widget = items[position] as Widget.SingleCardWithTransitiveImagesWidget
                val view = holder.view
                // Stores the whole widget on the view before any child is updated, so the view
                // holds the item it is currently showing.
                view.widgetState = widget
                val state = widget.state
                val binding = view.binding
                // Starts the image transition with the images from the state. The state carries no
                // timing; the fade's delay and duration are fixed in MultipleImageFadeTransitionDrawer.
                binding.imageViewBeforeAfterItem.setViewState(
                    TransitionState.MultipleImageFadeTransition(
                        state.placeholderMediaState,
                        state.backgroundMediaState,
                        state.foregroundMediaStates
                    )
                )
                val textViewTitle = binding.textViewTitle
                when (val title = state.titleTextState) {
                    is TextState.Resource -> textViewTitle.setText(title.value)
                    is TextState.Text -> textViewTitle.setText(title.value)
                }
                val textViewSubtitle = binding.textViewSubtitle
                when (val subtitle = state.subtitleTextState) {
                    is TextState.Resource -> textViewSubtitle.setText(subtitle.value)
                    is TextState.Text -> textViewSubtitle.setText(subtitle.value)
                }
                // Both branches are needed: a reused holder whose earlier widget showed the badge
                // would otherwise keep it visible.
                if (state.enableBadge) {
                    binding.layoutBadge.visible()
                } else {
                    binding.layoutBadge.hide()
                }
                // Title and subtitle take their sizes from separate dimension resources, but share
                // a single color resource.
                textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.titleTextSize)
                )
                textViewSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.subtitleTextSize)
                )
                val textColorRes = state.textColor
                textViewTitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                textViewSubtitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
            }
            is BoxedToolsViewHolder -> {
                val widget = items[position] as Widget.BoxedToolsWidget
                val view = holder.toolsWidgetView
                val itemList = widget.state.items
                val boxedToolsAdapter = view.adapter
                val oldItems = boxedToolsAdapter.items
                val diffResult = DiffUtil.calculateDiff(BoxedToolsDiffCallback(oldItems, itemList))
                diffResult.dispatchUpdatesTo(boxedToolsAdapter)
                oldItems.clear()
                oldItems.addAll(itemList)
            }
            is SingleCardWithMotionImagesViewHolder -> {
                val widget = items[position] as Widget.SingleCardWithMotionImagesWidget
                val state = widget.state
                val view = holder.singleCardWithMotionImagesWidgetView
                view.state = state
                val binding = view.binding
                when (val title = state.textTitle) {
                    is TextState.Resource -> binding.textViewTitle.setText(title.value)
                    is TextState.Text -> binding.textViewTitle.setText(title.value)
                }
                when (val subtitle = state.textSubtitle) {
                    is TextState.Resource -> binding.textViewSubtitle.setText(subtitle.value)
                    is TextState.Text -> binding.textViewSubtitle.setText(subtitle.value)
                }
                when (val actionText = state.ctaText) {
                    is TextState.Resource -> binding.textViewAction.setText(actionText.value)
                    is TextState.Text -> binding.textViewAction.setText(actionText.value)
                }
                binding.textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeTitle)
                )
                binding.textViewSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeSubtitle)
                )
                val textColorRes = state.textColor
                binding.textViewTitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                binding.textViewSubtitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                // applyState runs last, after currentState, the texts, the sizes and the colors
                // have all been set on the view.
                view.startLoadingImages()
            }
            is SingleWideCardViewHolder -> {
                val widget = items[position] as Widget.SingleWideCardWidget
                val state = widget.state
                val view = holder.singleWideCardWidgetView
                view.state = state
                val binding = view.binding
                // The pro icon is shown only when the card is pro and the user is not. isPro true
                // with isUserPro false shows it. Every other combination, including a pro card for
                // a pro user, hides it.
                if (state.isPro && !state.isUserPro) {
                    binding.imageViewProIcon.show()
                } else {
                    binding.imageViewProIcon.hide()
                }
                when (val title = state.textTitle) {
                    is TextState.Resource -> binding.textViewTitle.setText(title.value)
                    is TextState.Text -> binding.textViewTitle.setText(title.value)
                }
                when (val subtitle = state.textSubtitle) {
                    is TextState.Resource -> binding.textViewSubtitle.setText(subtitle.value)
                    is TextState.Text -> binding.textViewSubtitle.setText(subtitle.value)
                }
                when (val actionText = state.ctaText) {
                    is TextState.Resource -> binding.textViewAction.setText(actionText.value)
                    is TextState.Text -> binding.textViewAction.setText(actionText.value)
                }
                binding.textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeTitle)
                )
                val textViewSubtitle = binding.textViewSubtitle
                textViewSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeSubtitle)
                )
                // The two-line limit with an ending ellipsis is set again on every bind, so a
                // subtitle longer than two lines is cut with an ellipsis at the end.
                textViewSubtitle.maxLines = 2
                textViewSubtitle.ellipsize = TextUtils.TruncateAt.END
                val textColorRes = state.textColor
                binding.textViewTitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                textViewSubtitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                // Called after currentState is assigned and every text property is applied, in the
                // same order as the motion-image card above.
                view.startLoadingImages()
            }
            is ProCardViewHolder -> {
                val widget = items[position] as Widget.ProCardWidget
                val state = widget.state
                val view = holder.proCardWidgetView
                view.state = state
                val binding = view.binding
                when (val title = state.textTitle) {
                    is TextState.Resource -> binding.textViewTitle.setText(title.value)
                    is TextState.Text -> binding.textViewTitle.setText(title.value)
                }
                when (val subtitle = state.textSubtitle) {
                    is TextState.Resource -> binding.textViewSubtitle.setText(subtitle.value)
                    is TextState.Text -> binding.textViewSubtitle.setText(subtitle.value)
                }
                binding.textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeTitle)
                )
                // On this card the title is also limited to two lines, and the title and subtitle
                // share a single TruncateAt.END value.
                val textViewTitle = binding.textViewTitle
                textViewTitle.maxLines = 2
                val ellipsize = TextUtils.TruncateAt.END
                textViewTitle.ellipsize = ellipsize
                val textViewSubtitle = binding.textViewSubtitle
                textViewSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(state.textSizeSubtitle)
                )
                textViewSubtitle.maxLines = 2
                textViewSubtitle.ellipsize = ellipsize
                val textColorRes = state.textColor
                textViewTitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                textViewSubtitle.setTextColor(ContextCompat.getColor(view.context, textColorRes))
                // The icon is tinted with the same color resource as the texts, resolved again
                // here. SRC_IN keeps the icon's shape and alpha and replaces its pixels with that
                // color.
                val color = ContextCompat.getColor(view.context, textColorRes)
                binding.imageViewIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                view.startLoadingImages()
            }
        }
    }

    /**
     * Every widget view is created in code from the parent's context rather than inflated from
     * XML. Each one is wrapped in its holder together with the listener it needs at that moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each number here must match the one getItemViewType gives the widget. For example, 7
        // builds a HorizontalSquareViewHolder for a HorizontalSquareWidget. Any number with no
        // branch reaches the else branch and throws IllegalStateException.
        return when (viewType) {
            1 -> CarouselViewHolder(
                carouselWidgetView = CarouselWidgetView(
                    context = parent.context
                ),
                itemClickListener = carouselClickListener
            )
            2 -> ToolsViewHolder(
                toolsWidgetView = ToolsWidgetView(
                    context = parent.context
                ),
                itemClickListener = toolsClickListener
            )
            3 -> TitleViewHolder(
                titleWidgetView = TitleWidgetView(
                    context = parent.context
                ),
                itemClickListener = titleClickListener
            )
            4 -> FeatureViewHolder(
                featureWidgetView = FeatureWidgetView(
                    context = parent.context
                ),
                itemClickListener = featureClickListener
            )
            5 -> HorizontalViewHolder(
                widget = HorizontalWidgetView(
                    context = parent.context
                ),
                itemClickListener = horizontalClickListener
            )
            6 -> GalleryViewHolder(
                galleryWidgetView = GalleryWidgetView(parent.context),
                itemClickListener = galleryClickListener,
                permissionAllowListener = galleryVisibilityListener,
                actionListener = galleryActionListener
            )
            // Only this holder and BoxedToolsViewHolder pass the view positionally or put the
            // listener on the same line. The mapping works the same way as the other branches.
            7 -> HorizontalSquareViewHolder(
                horizontalSquareWidgetView = HorizontalSquareWidgetView(
                    context = parent.context
                ), clickListener = horizontalSquareClickListener
            )
            8 -> SingleCardWithTransitiveImagesViewHolder(
                view = SingleCardWithTransitiveImagesWidgetView(
                    context = parent.context
                ),
                itemClickListener = singleCardTransitiveClickListener
            )
            // Types 10 and 9 appear out of order. Only the number in each branch matters, not the
            // order of the branches.
            10 -> BoxedToolsViewHolder(
                BoxedToolsWidgetView(parent.context),
                recyclerViewItemClickListener = boxedToolsClickListener
            )
            9 -> SingleCardWithMotionImagesViewHolder(
                singleCardWithMotionImagesWidgetView = SingleCardWithMotionImagesWidgetView(
                    context = parent.context
                ),
                itemClickListener = singleCardMotionClickListener
            )
            11 -> SingleWideCardViewHolder(
                singleWideCardWidgetView = SingleWideCardWidgetView(
                    context = parent.context
                ),
                itemClickListener = singleWideCardClickListener
            )
            12 -> ProCardViewHolder(
                proCardWidgetView = ProCardWidgetView(
                    context = parent.context
                ),
                itemClickCallback = proCardClickListener
            )
            else -> throw IllegalStateException()
        }
    }
}
