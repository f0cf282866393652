/*
 * Builds the state of a horizontal row of square media items and then keeps it updated.
 * loadInitialState turns template items into state items, drops any whose media cannot be
 * resolved, and wraps them in a widget with a newly generated id. That widget is then passed to
 * loadWidgetContent, which asks one of three loaders, chosen by item kind, for a flow of updated
 * items and combines those flows into a stream of widgets. Updates are matched to stored items by
 * the ids assigned in map, so loading the content depends on the initial state built first.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.StaticMediaItemContentLoader
import state.MediaStateResolver
import state.WidgetIdGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

internal class HorizontalSquareStateLoader(
    private val appContext: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val staticMediaItemLoader: StaticMediaItemContentLoader,
    private val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    private val mediaStateResolver: MediaStateResolver,
) {
    suspend fun loadInitialState(
        horizontalSquare: HomePageTemplate.HomePageTemplateHorizontalSquare?,
    ): Widget.HorizontalSquareWidget? {

        // A missing template section yields no widget at all, not an empty one.
        horizontalSquare ?: return null

        val acquisitionEnvironment = AcquisitionEnvironment.getInstance(appContext)
        // first() reads only the current pro status, so every item built here keeps this value
        // even if the status changes later.
        val isUserPro = acquisitionEnvironment.isAppProAsFlow().first()

        // Items for which map returns null are skipped. If every item is skipped, a widget is
        // still returned with an empty list and isWidgetEnabled set to true.
        val horizontalSquareItems = horizontalSquare.items.mapNotNull { item ->
            map(item, isUserPro)
        }

        val initialState = HorizontalSquareState(horizontalSquareItems)

        return Widget.HorizontalSquareWidget(
            widgetId = widgetIDGenerator.generateId(),
            enabled = true,
            state = initialState,
        )
    }

    suspend fun loadWidgetContent(
        horizontalSquareWidget: Widget.HorizontalSquareWidget,
    ): Flow<Widget.HorizontalSquareWidget> {

        // One flow per item, in the same order as the state's items. The when is exhaustive over
        // the three item kinds, so adding a kind requires a new branch and loader here.
        val itemFlows = horizontalSquareWidget.state.items.map { item ->
            when (item) {
                is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> {
                    animatedMediaItemLoader.loadItem(item)
                }

                is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> {
                    staticMediaItemLoader.loadItem(item)
                }

                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> {
                    beforeAfterMediaItemLoader.loadItem(item)
                }
            }
        }.toTypedArray()

        // combine over no flows never emits, which would hold back every widget's content on the
        // page, so a row left with no items is emitted once, disabled, as the block below would.
        if (itemFlows.isEmpty()) return flowOf(horizontalSquareWidget.copy(enabled = false))

        // This working copy is captured by the combine lambda and shared across all emissions, so
        // each emission starts from the items replaced by earlier ones.
        val mutableHorizontalSquareItems = horizontalSquareWidget.state.items.toMutableList()

        // combine emits only after every item flow has emitted at least once, then again whenever
        // any of them emits, always with the latest item from each.
        return combine(*itemFlows) { newItems ->
            // Update existing items with new ones
            for (newItem in newItems) {
                // Each new item replaces the stored item with the same id, so its position in the
                // row stays as it was in the initial state.
                val index = mutableHorizontalSquareItems.indexOfFirst { it.id == newItem.id }
                mutableHorizontalSquareItems[index] = newItem
            }
            // Disabled items are left out of the published state but kept in the working list, so
            // a later emission can enable them again. For example, with three items and one
            // disabled, the state shows two and the widget stays enabled; with all three disabled,
            // the state is empty and the widget is disabled.
            val itemsEnabledFlow = mutableHorizontalSquareItems.filter { it.enabled }
            val state = HorizontalSquareState(itemsEnabledFlow)
            val isWidgetEnabled = mutableHorizontalSquareItems.any { it.enabled }
            // The original widgetId is reused so every emission refers to the same widget.
            Widget.HorizontalSquareWidget(
                widgetId = horizontalSquareWidget.widgetId,
                enabled = isWidgetEnabled,
                state = state,
            )
        }
    }

    /**
     * Resolves each media reference through mediaStateResolver and returns null as soon as any
     * required one resolves to null, which drops the item. Every item gets a fresh id and starts
     * enabled.
     */
    private suspend fun map(
        item: HomePageTemplate.HomePageTemplateHorizontalSquare.Item,
        isUserPro: Boolean,
    ): HorizontalSquareState.HorizontalSquareItem? {
        return when (item) {
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.AnimatedImage -> {
                val actualMediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.itemBackgroundColor,
                    mediaState = actualMediaState,
                    placeholderMediaState = placeholderMediaState,
                )
            }

            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.StaticImage -> {
                val actualMediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                HorizontalSquareState.HorizontalSquareItem.StaticImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.itemBackgroundColor,
                    mediaState = actualMediaState,
                    placeholderMediaState = placeholderMediaState,
                )
            }

            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.BeforeAfterImage -> {
                // A before/after item needs three resolved media states (placeholder, before and
                // after); if any one is missing, the whole item is dropped.
                val placeholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                val beforeMediaState = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null
                val afterMediaState = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null
                HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem(
                    id = widgetIDGenerator.generateId(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isUserPro,
                    itemBackgroundColor = item.itemBackgroundColor,
                    placeholderMediaState = placeholderMediaState,
                    mediaStateBefore = beforeMediaState,
                    mediaStateAfter = afterMediaState,
                    animationType = item.animationType,
                )
            }
            else -> null
        }
    }
}
