/*
 * Turns a horizontal home-page template into a horizontal widget state and then keeps that state
 * updated as each item's content loads. loadInitialState converts every template item through map,
 * dropping any item whose media or title cannot be resolved, and stamps each survivor with a
 * generated id. loadWidgetContent takes that result, starts the matching content loader for each
 * item, and combines their flows. Each combined emission swaps loaded items back in by id. The
 * item ids created in map are therefore what ties the two phases together, so loadInitialState
 * must run before loadWidgetContent.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import android.content.Context
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.StaticMediaItemContentLoader
import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator
import acquisition.AcquisitionEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

internal class HorizontalStateLoader(
    private val appContext: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val staticMediaItemLoader: StaticMediaItemContentLoader,
    private val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
) {
    /**
     * Returns null only for a null template. An empty or fully unresolvable item list still yields
     * a widget, with no items and enabled set to true.
     */
    suspend fun loadInitialState(widget: HomePageTemplate.HomePageTemplateHorizontal?): Widget.HorizontalWidget? {
        if (widget == null) {
            return null
        }

        // first() suspends until the pro-status flow emits, then uses that single value for every
        // item; later changes to pro status are not reflected here.
        val isUserPro = AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow().first()
        val initialItems = mutableListOf<HorizontalState.HorizontalItem>()
        // Items are mapped one after another, so their generated ids follow template order.
        widget.items.forEach { item ->
            map(item, isUserPro)?.let {
                initialItems.add(it)
            }
        }

        return Widget.HorizontalWidget(
            widgetId = widgetIDGenerator.generateId(),
            enabled = true,
            state = HorizontalState(
                items = initialItems
            )
        )
    }

    /**
     * Each item's current subtype picks its loader, and each loader contributes one flow. The
     * resulting flow emits only after every item's flow has emitted at least once, because combine
     * waits for all of them.
     */
    suspend fun loadWidgetContent(horizontalWidget: Widget.HorizontalWidget): Flow<Widget.HorizontalWidget> {
        val flows = horizontalWidget.state.items.map { item ->
            when (item) {
                is HorizontalState.HorizontalItem.AnimatedImageItem -> {
                    animatedMediaItemLoader.loadItem(item)
                }
                is HorizontalState.HorizontalItem.StaticImageItem -> {
                    staticMediaItemLoader.loadItem(item)
                }
                is HorizontalState.HorizontalItem.BeforeAfterImageItem -> {
                    beforeAfterMediaItemLoader.loadItem(item)
                }
            }
        }

        // combine over no flows never emits, which would hold back every widget's content on the
        // page, so a row left with no items is emitted once, disabled, as the block below would.
        if (flows.isEmpty()) return flowOf(horizontalWidget.copy(enabled = false))

        // This copy lives across all emissions of the combined flow, so each emission starts from
        // the items written by the previous one rather than from the original list.
        val mutableHorizontalItems = horizontalWidget.state.items.toMutableList()
        // flowValues arrives in the same order as flows, one latest value per item.
        return combine(flows) { flowValues ->
            // Replace each item with its latest loaded value, matched by id
            flowValues.forEach {
                // Matching relies on a loader returning an item with the same id it was given;
                // positions in the list stay fixed.
                val index = mutableHorizontalItems.indexOfFirst { item -> it.id == item.id }
                mutableHorizontalItems[index] = it
            }
            // Disabled items are hidden from the emitted state but kept in the working list, so a
            // later emission can re-enable them. For example, with three items where one loader
            // emits enabled = false, the state shows two items and the widget stays enabled. If
            // all three are disabled, the items are empty and enabled is false.
            val state = HorizontalState(
                items = mutableHorizontalItems.filter { it.enabled }
            )
            Widget.HorizontalWidget(
                widgetId = horizontalWidget.widgetId,
                enabled = mutableHorizontalItems.any { it.enabled },
                state = state
            )
        }
    }

    /**
     * Builds the state for one item, or returns null when any required media URI or both title
     * URIs fail to resolve. Each successful call consumes a new id from widgetIDGenerator.
     * The template item's imageWidth and imageHeight hold its background and text colour ids
     * (HorizontalsMapper puts them there).
     */
    suspend fun map(
        item: HomePageTemplate.HomePageTemplateHorizontal.Item,
        isUserPro: Boolean
    ): HorizontalState.HorizontalItem? {
        return when (item) {
            is HomePageTemplate.HomePageTemplateHorizontal.Item.AnimatedImage -> {
                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                // The primary title is tried first. The default title is resolved only when the
                // primary one yields null.
                val textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                HorizontalState.HorizontalItem.AnimatedImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.imageWidth,
                    textColor = item.imageHeight,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderState,
                    textState = textState
                )
            }

            is HomePageTemplate.HomePageTemplateHorizontal.Item.StaticImage -> {
                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                HorizontalState.HorizontalItem.StaticImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.imageWidth,
                    textColor = item.imageHeight,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderState,
                    textState = textState
                )
            }

            is HomePageTemplate.HomePageTemplateHorizontal.Item.BeforeAfterImage -> {
                // Before/after items need three media states: the placeholder, the before image
                // and the after image. A failure in any one of them drops the item.
                val placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val mediaStateBefore = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null
                val mediaStateAfter = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null
                val textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                HorizontalState.HorizontalItem.BeforeAfterImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.imageWidth,
                    textColor = item.imageHeight,
                    placeholderMediaState = placeholderMediaState,
                    mediaStateBefore = mediaStateBefore,
                    mediaStateAfter = mediaStateAfter,
                    textState = textState,
                    animationType = item.animationType
                )
            }
            else -> null
        }
    }
}
