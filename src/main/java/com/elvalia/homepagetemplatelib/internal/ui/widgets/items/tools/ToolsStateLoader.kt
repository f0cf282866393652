/*
 * Builds and refreshes the state of a tools row on the home page template. loadInitialState turns
 * each template tool item into a ToolsState item through map, resolving media and text and drawing
 * fresh ids from the shared WidgetIdGenerator for every icon and then for the widget.
 * loadWidgetContent takes that widget, starts one content-loading flow per icon item and combines
 * them, writing each loaded icon back into a copy of the item list by matching its iconId. So
 * loadInitialState must run first, because the ids it assigns are what the combine step matches
 * on.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTool
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import state.MediaState
import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator

internal class ToolsStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
    private val toolsStateIconItemContentLoader: ToolsStateIconItemContentLoader
) {

    /**
     * Maps HomePageTemplateTool to ToolsWidget with visible = true and
     * sets the tools items with isEnabled = true. Items that can not be
     * mapped are skipped.
     *
     * @param tool The HomePageTemplateTool to be loaded.
     * @return The ToolsWidget initial state.
     */
    suspend fun loadInitialState(tool: HomePageTemplateTool): Widget.ToolsWidget {
        // Keeps the template's item order; an item whose map returns null is dropped, so this list
        // can be shorter than tool.items or even empty.
        val snapshotItems = mutableListOf<ToolsState.Item>()
        tool.items.forEach { item ->
            val mappedItem = map(item) ?: return@forEach
            snapshotItems.add(mappedItem)
        }
        // The widget id is drawn after all item ids, and visibility is fixed to true here.
        return Widget.ToolsWidget(
            widgetIDGenerator.generate(),
            true,
            ToolsState(
                items = snapshotItems
            )
        )
    }

    /**
     * Loads ToolsWidget content and emits the state with only the enabled items.
     *
     * @param widget The widget version of ToolsWidget.
     * @return Flow of ToolsWidget with the loaded items.
     */
    suspend fun loadWidgetContent(widget: Widget.ToolsWidget): Flow<Widget.ToolsWidget> {
        val toolsItemContentLoaders = mutableListOf<Flow<ToolsState.Item.Icon>>()

        widget.state.items.forEach { item ->
            when (item) {
                is ToolsState.Item.Icon -> {
                    // One flow per icon item, in list order; combine waits until every one of them
                    // has emitted before the first widget is produced.
                    toolsItemContentLoaders.add(
                        toolsStateIconItemContentLoader.loadItem(
                            item = item
                        )
                    )
                }
            }
        }

        // combine over no flows never emits, which would hold back every widget's content on the
        // page, so a row left with no icons is emitted once, as the block below would.
        if (toolsItemContentLoaders.isEmpty()) return flowOf(widget)

        // Copied once and reused by every combine emission, so later emissions overwrite the same
        // slots; the filter below builds a new list each time, so emitted states don't share it.
        val mutableSnapshotList = widget.state.items.toMutableList()
        return combine(toolsItemContentLoaders) { toolsItems ->
            toolsItems.forEach { toolsItem ->
                val index = mutableSnapshotList.indexOfFirst { it.id == toolsItem.id }
                // Replaces the entry at the position of the item with the same id, keeping order;
                // with items [A(id 3), B(id 4)], a loaded icon with iconId 4 replaces B in slot 1.
                mutableSnapshotList[index] = toolsItem
            }
            Widget.ToolsWidget(
                widgetId = widget.widgetId,
                enabled = widget.enabled,
                state = ToolsState(
                    items = mutableSnapshotList.filter {
                        // Disabled items are left out of the emitted state but stay in the working
                        // list, so a later emission that enables them brings them back.
                        it.enabled
                    }
                )
            )
        }
    }

    /**
     * Maps HomePageTemplateTool.Item to ToolsState.Item.
     *
     * @param item The HomePageTemplateTool.Item to be mapped to ToolsState.Item.
     * @return ToolsState.Item variant of the HomePageTemplateTool.Item, or null
     * when its icon or text can not be resolved.
     */
    private suspend fun map(item: HomePageTemplateTool.Item): ToolsState.Item? {
        return when (item) {
            is HomePageTemplateTool.Item.Icon -> {
                // A missing icon drops the whole item, while a missing placeholder falls back to
                // an empty media state.
                val iconMediaState = mediaStateResolver.resolve(item.iconUri) ?: return null
                val placeholder =
                    mediaStateResolver.resolve(item.placeholderIconUri) ?: MediaState.Placeholder(0)
                // Text is resolved from textUri first, then from textDefaultUri; if neither
                // resolves, the item is skipped.
                val textState =
                    textStateResolver.resolve(item.textUri) ?: textStateResolver.resolve(
                        item.textDefaultUri
                    ) ?: return null
                // Every mapped item starts enabled; the isEnabled value from the content loaders
                // later decides whether it is shown.
                ToolsState.Item.Icon(
                    id = widgetIDGenerator.generate(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    icon = iconMediaState,
                    placeholderIcon = placeholder,
                    textColor = item.textColor,
                    textSize = item.textSize,
                    text = textState,
                    backgroundColor = item.backgroundColor,
                    iconTint = item.iconTint
                )
            }
            else -> null
        }
    }
}
