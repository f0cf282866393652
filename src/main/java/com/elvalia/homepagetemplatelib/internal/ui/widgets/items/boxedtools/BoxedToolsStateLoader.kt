/*
 * Builds and refreshes the state of a boxed-tools home page widget. loadInitialState turns each
 * template item into a state item through map, which resolves the icon, the placeholder icon and
 * the text. Items that fail to resolve are dropped, and the rest are wrapped with a freshly
 * generated widget id. loadWidgetContent then gets one content flow per item from the icon loader
 * and combines them. On each emission it writes the latest items back, by id, into a list shared
 * across emissions and returns a copy holding only the enabled items.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.loader.BoxedToolsStateIconItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

internal class BoxedToolsStateLoader(
    private val widgetIdGenerator: WidgetIdGenerator,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
    private val toolsStateIconItemContentLoader: BoxedToolsStateIconItemContentLoader
) {

    /**
     * Initial widget state tries to load all the placeholders resources of the widget items.
     * Items whose resources can't be loaded are left out of the widget.
     *
     * @param tool The home page template boxed tool.
     * @return The boxed tools widget with the initial state loaded.
     */
    suspend fun loadInitialState(tool: HomePageTemplate.HomePageTemplateBoxedTool): Widget.BoxedToolsWidget {
        // mapNotNull drops every item for which map returns null, so three template items with one
        // unresolvable icon yield a widget with two.
        val items = tool.items.mapNotNull { item -> map(item) }
        return Widget.BoxedToolsWidget(
            widgetId = widgetIdGenerator.generate(),
            enabled = true,
            state = BoxedToolsState(items)
        )
    }

    /**
     * Loads all the content of the boxed tools widget.
     *
     * @param widget The boxed tools widget.
     * @return The boxed tools widget with the content loaded as a flow.
     */
    suspend fun loadWidgetContent(widget: Widget.BoxedToolsWidget): Flow<Widget.BoxedToolsWidget> {
        // One flow per item, in the same order as the state items; the when covers the single item
        // subtype, so each item maps to exactly one flow.
        val flows = widget.state.items.map { item ->
            when (item) {
                is BoxedToolsState.Item.Icon -> toolsStateIconItemContentLoader.loadItem(
                    item
                )
            }
        }

        // combine over no flows never emits, which would hold back every widget's content on the
        // page, so a widget left with no icons is emitted once, as the block below would.
        if (flows.isEmpty()) return flowOf(widget)

        // Created once and captured by the combine lambda, so replacements from earlier emissions
        // persist into later ones.
        val mutableToolsItems = widget.state.items.toMutableList()
        // combine waits until every flow has emitted once, then re-emits whenever any flow emits,
        // passing the latest value from each.
        return combine(flows) { states ->
            states.forEach { state ->
                val indexOfItem = mutableToolsItems.indexOfFirst { it.id == state.id }
                // Replacing by id keeps the items in their original order.
                mutableToolsItems[indexOfItem] = state
            }
            // Filtering only the output means disabled items stay in the shared list, so a later
            // emission can bring one back.
            widget.copy(
                state = widget.state.copy(
                    items = mutableToolsItems.filter { it.enabled }
                )
            )
        }
    }

    /**
     * Tries to load the item of the boxed tools item.
     *
     * @param item The item of the boxed tool.
     * @return The item of the boxed tool, or null if its icon, placeholder icon
     * or text state can't be resolved.
     */
    suspend fun map(item: HomePageTemplate.HomePageTemplateBoxedTool.Item): BoxedToolsState.Item? {
        return when (item) {
            is HomePageTemplate.HomePageTemplateBoxedTool.Item.Icon -> {
                // Any unresolved media makes the whole item null, excluding it from the widget.
                val iconState = mediaStateResolver.resolve(item.iconUri) ?: return null
                val placeholderIconState =
                    mediaStateResolver.resolve(item.placeholderIconUri) ?: return null
                // The default text uri is tried only when the primary one resolves to null.
                val textState = textStateResolver.resolve(item.textUri)
                    ?: textStateResolver.resolve(item.textDefaultUri) ?: return null

                // Every item starts enabled; only the content loader's emissions can turn that
                // off.
                BoxedToolsState.Item.Icon(
                    id = widgetIdGenerator.generate(), // generate a unique id for the tool item
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    icon = iconState,
                    placeholderIcon = placeholderIconState,
                    textColor = item.textColor,
                    text = textState,
                    textSize = item.textSize,
                    iconTint = item.iconTint
                )
            }
            else -> null
        }
    }
}
