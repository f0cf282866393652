/*
 * Kind 0 treats the argument as a SingleCardItem and fills a LinkedHashMap with the category, the
 * deeplink's last path segment and its query parameters. It passes that map with the merged data
 * to v0_2.c under hpt_item_clicked, then sends the deeplink and pro flag to the
 * HomePageTemplateFragment target. Any other kind ignores the argument and invokes the target as a
 * NoArgCallback.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import callbacks.NoArgCallback
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardItem
import net.elvalia.analyticslib.eventbox.EventBox
import dataitems.DataItemFactory as PairFactory

/**
 * Kind 0 handles a click on a single card item, any other kind invokes the wrapped callback.
 */
class SingleCardItemClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OneArgCallback<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val singleCardItem = value as SingleCardItem

                val eventBox = EventBox
                val eventData = emptyMap<String, Any>()
                val payload = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
                val dataItems = LinkedHashMap<String, Any?>()
                // mergedData is computed while dataItems is still empty; the entries added below
                // reach v0_2.c only through dataItems itself.
                val mergedData = MapMerger.merge(dataItems, eventData, payload)

                /**
                 * Category type of the item clicked.
                 */
                val categoryType = PairFactory.create("hpt_category_type", "single_card", "dataItem")
                dataItems[categoryType.first] = categoryType.second

                /**
                 * Deeplink of the item clicked.
                 */
                val deeplinkSegment = PairFactory.create(
                    "hpt_deeplink",
                    Uri.parse(singleCardItem.deeplink).lastPathSegment,
                    "dataItem"
                )
                dataItems[deeplinkSegment.first] = deeplinkSegment.second

                /**
                 * Deeplink query parameters.
                 */
                dataItems.putAll(
                    Uri.parse(singleCardItem.deeplink)
                        .run {
                            queryParameterNames
                                .mapNotNull { key ->
                                    getQueryParameter(key)?.let { value ->
                                        key to value
                                    }
                                }
                                .toMap()
                        }
                )

                // This is the only send, made after every entry is in dataItems and before the
                // fragment sees the deeplink.
                v0_2.c("hpt_item_clicked", dataItems, mergedData, eventBox)

                (target as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink = singleCardItem.deeplink,
                    isPro = singleCardItem.isPro
                )
                return Unit
            }
            else -> {
                (target as NoArgCallback<*>).invoke()
                // The wrapped callback's own result is discarded and Unit is returned instead.
                return Unit
            }
        }
    }
}
