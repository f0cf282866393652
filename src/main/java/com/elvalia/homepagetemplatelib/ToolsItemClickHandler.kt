/*
 * Serves two callbacks of a tools widget, chosen by kind. Kind 0 takes a clicked item and builds
 * an hpt_item_clicked event whose data items hold the category, the item type, the last path
 * segment of the deeplink and each of its query parameters. It then hands the deeplink and the
 * item's pro flag to the owning HomePageTemplateFragment. Any other kind pops the back stack of
 * the owning AppCompatActivity.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import functions.OneArgCallback
import kotlin.NoWhenBranchMatchedException

import net.elvalia.analyticslib.eventbox.EventBox
import dataitems.DataItemFactory as PairFactory

class ToolsItemClickHandler(
    val owner: Any,
    val kind: Int
) : OneArgCallback<Any?, Any> {
    override fun invoke(actualArg: Any?): Any {
        return when (kind) {
            0 -> {
                val toolsItem = actualArg as ToolsState.Item
                val eventData = emptyMap<String, Any?>()
                val payload = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
                val dataItems = LinkedHashMap<String, Any?>()
                val mergedPayload = MapMerger.merge(dataItems, eventData, payload)
                val categoryPair = PairFactory.create("hpt_category_type", "tools", "dataItem")
                dataItems[categoryPair.first] = categoryPair.second
                // Only the Icon subtype is handled. Any other ToolsState.Item throws before the
                // event is sent or a result is delivered.
                if (toolsItem !is ToolsState.Item.Icon) {
                    throw NoWhenBranchMatchedException()
                }
                val typePair = PairFactory.create("hpt_tools_type", "icon", "dataItem")
                dataItems[typePair.first] = typePair.second
                val deeplink = toolsItem.deeplink
                // A deeplink whose path ends in /filter logs filter, and a deeplink with no path
                // segments logs null.
                val deeplinkPair = PairFactory.create("hpt_deeplink", Uri.parse(deeplink).lastPathSegment, "dataItem")
                dataItems[deeplinkPair.first] = deeplinkPair.second
                // The deeplink's query parameters are logged as extra data items
                val uri = Uri.parse(deeplink)
                val queryItems = LinkedHashMap<String, String>()
                for (name in uri.queryParameterNames) {
                    val value = uri.getQueryParameter(name)
                    // getQueryParameter gives only the first value of a repeated name, so each
                    // name is logged once.
                    if (value != null) {
                        queryItems[name] = value
                    }
                }
                // Query parameters are merged last, so a parameter that shares a name with an
                // earlier key, such as hpt_deeplink, overwrites that key's value.
                dataItems.putAll(queryItems)
                // The event is sent before sendDeepLinkResult runs, so the click is logged
                // whatever the fragment then does with the result.
                v0_2.c("hpt_item_clicked", dataItems, mergedPayload, EventBox)
                val isItemPro = toolsItem.isPro
                (owner as HomePageTemplateFragment).sendDeepLinkResult(deeplink, isItemPro)
                Unit
            }
            else -> {
                (owner as AppCompatActivity).supportFragmentManager.popBackStack()
            }
        }
    }
}
