/*
 * Serves two callbacks of a boxed tools widget, chosen by kind. Kind 0 takes a clicked item and
 * builds an hpt_item_clicked event tagged with the boxed_tools category, the icon type, the last
 * path segment of the deeplink and its query parameters. It then passes the deeplink and the
 * item's pro flag to the owning HomePageTemplateFragment. Any other kind pops the back stack of
 * the owning AppCompatActivity.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import functions.OneArgCallback
import kotlin.NoWhenBranchMatchedException

import net.elvalia.analyticslib.eventbox.EventBox
import dataitems.DataItemFactory as PairFactory

class BoxedToolsItemClickHandler(
    val owner: Any,
    val kind: Int
) : OneArgCallback<Any?, Any> {
    override fun invoke(actualArg: Any?): Any {
        // The else branch returns whatever popBackStack returns, which satisfies invoke's Any
        // return type without an explicit Unit.
        return when (kind) {
            0 -> {
                val boxedToolsItem = actualArg as BoxedToolsState.Item
                val eventData = emptyMap<String, Any?>()
                val payload = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
                val dataItems = LinkedHashMap<String, Any?>()
                val mergedPayload = MapMerger.merge(dataItems, eventData, payload)
                val categoryPair = PairFactory.create("hpt_category_type", "boxed_tools", "dataItem")
                dataItems[categoryPair.first] = categoryPair.second
                // Icon is the only accepted subtype. Any other item throws before
                // anything is logged or any result is sent.
                if (boxedToolsItem !is BoxedToolsState.Item.Icon) {
                    throw NoWhenBranchMatchedException()
                }
                val typePair = PairFactory.create("hpt_boxed_tools_type", "icon", "dataItem")
                dataItems[typePair.first] = typePair.second
                val deeplink = boxedToolsItem.deeplink
                // The logged value is the last path segment only. A deeplink whose path is /a/b
                // logs b, and a deeplink with no path logs null.
                val deeplinkPair = PairFactory.create("hpt_deeplink", Uri.parse(deeplink).lastPathSegment, "dataItem")
                dataItems[deeplinkPair.first] = deeplinkPair.second
                // The deeplink's query parameters are logged as extra data items
                val uri = Uri.parse(deeplink)
                val queryItems = LinkedHashMap<String, String>()
                for (name in uri.queryParameterNames) {
                    val value = uri.getQueryParameter(name)
                    // A repeated query name contributes only its first value, because
                    // getQueryParameter returns just that one.
                    if (value != null) {
                        queryItems[name] = value
                    }
                }
                // These keys are added after the fixed ones, so a query parameter named
                // hpt_category_type or hpt_deeplink would replace the value set above.
                dataItems.putAll(queryItems)
                // Logging comes before the result is delivered, so the event is recorded even if
                // the owner cast on the next line fails.
                v0_2.c("hpt_item_clicked", dataItems, mergedPayload, EventBox)
                val isItemPro = boxedToolsItem.isPro
                (owner as HomePageTemplateFragment).sendDeepLinkResult(deeplink, isItemPro)
                Unit
            }
            else -> {
                (owner as AppCompatActivity).supportFragmentManager.popBackStack()
            }
        }
    }
}
