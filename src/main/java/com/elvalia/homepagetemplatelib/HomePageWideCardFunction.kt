/*
 * Runs one of two callbacks, chosen by caseIndex. Case 0 logs a tap on a single wide card as an
 * hpt_item_clicked event, tagged with single_wide_card, the deeplink's last path segment and each
 * query parameter, then passes the deeplink and pro flag to HomePageTemplateFragment. Any other
 * index deletes the CosplayResultsVideoAiAvatar rows whose correlation_id equals receiver, which
 * must then be a String or null.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import app.database.ImageAnalysisOutcome
import app.database.SqlStatement
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState
import dataitems.DataItemFactory

import net.elvalia.analyticslib.eventbox.EventBox
import callbacks.OneArgCallback

// caseIndex selects which of the bundled callbacks this instance runs.
class HomePageWideCardFunction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : OneArgCallback<Any?, Any?> {

    /**
     * Returns Unit for the tap case and null for the delete case.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val singleWideCardState = o as SingleWideCardState
                val eventBox = EventBox
                val eventData = emptyMap<String, Any?>()
                val eventInfo = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
                val mapOf = LinkedHashMap<String, Any?>()
                val mergedInfo = MapMerger.merge(mapOf, eventData, eventInfo)
                val categoryType = DataItemFactory.create("hpt_category_type", "single_wide_card", "dataItem")
                mapOf.put(categoryType.first, categoryType.second)
                val lastSegment = DataItemFactory.create(
                    "hpt_deeplink", Uri.parse(singleWideCardState.deeplink)
                        .lastPathSegment, "dataItem"
                )
                mapOf.put(lastSegment.first, lastSegment.second)
                val deeplink = singleWideCardState.deeplink
                val uri = Uri.parse(deeplink)
                val queryItems: MutableMap<String, String> = LinkedHashMap()
                for (name in uri.queryParameterNames) {
                    val value = uri.getQueryParameter(name)
                    if (value != null) {
                        queryItems.put(name, value)
                    }
                }
                // Query parameters go in last, so a parameter named like an earlier key replaces
                // that item.
                mapOf.putAll(queryItems)
                v0_2.c("hpt_item_clicked", mapOf, mergedInfo, eventBox)
                (receiver as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink,
                    singleWideCardState.isPro
                )
                return Unit
            }
            else -> {
                val db = ImageAnalysisOutcome.of(o)
                val _stmt: SqlStatement =
                    db.compileStatement("DELETE FROM CosplayResultsVideoAiAvatar WHERE correlation_id =?")
                // In this case receiver is the correlation id itself, not a fragment.
                val _tmp: String? = receiver as String?
                try {
                    var _argIndex: Int = 1
                    // A null id is bound as SQL NULL. Because correlation_id = NULL is never true
                    // in SQL, a null id deletes no rows.
                    if (_tmp == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _tmp)
                    }
                    // A single step runs the DELETE. How many rows were removed is not read.
                    _stmt.step()
                } finally {
                    // The statement is closed even if binding or the delete throws.
                    _stmt.close()
                }
                return null
            }
        }
    }
}
