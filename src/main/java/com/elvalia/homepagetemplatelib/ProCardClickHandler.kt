/*
 * Kind 0 handles a tap on the home page pro card. It sends an hpt_item_clicked event with category
 * pro_card, the deep link's last path segment and its query parameters, then hands the deep link
 * to the fragment with isSelected false. Any other kind ignores the value and instead builds a
 * ReminderPaywallViewModel from a target that must be a ReminderPaywallFragmentRequest.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import android.net.Uri
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardState
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallViewModel
import functions.OneArgCallback
import net.elvalia.analyticslib.eventbox.EventBox
import dataitems.DataItemFactory as DataItemPairs

class ProCardClickHandler(
    private val target: Any,
    private val kind: Int,
) : OneArgCallback<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = when (kind) {
        0 -> run {
            val item = value as ProCardState
            val eventData = emptyMap<String, Any?>()
            val payload = u0_2.a("hpt_item_clicked", "eventName", eventData, "eventData", "payload")
            val data = LinkedHashMap<String, Any?>()
            val mergedPayload = MapMerger.merge(data, eventData, payload)
            val categoryPair = DataItemPairs.create("hpt_category_type", "pro_card", "dataItem")
            data[categoryPair.first] = categoryPair.second
            // A deep link with no path segments puts a null value under hpt_deeplink.
            val deeplinkPair = DataItemPairs.create("hpt_deeplink", Uri.parse(item.deeplink).lastPathSegment, "dataItem")
            data[deeplinkPair.first] = deeplinkPair.second
            val uri = Uri.parse(item.deeplink)
            val queryParameters = LinkedHashMap<String, String>()
            for (name in uri.queryParameterNames) {
                val queryParameter = uri.getQueryParameter(name)
                if (queryParameter != null) {
                    queryParameters[name] = queryParameter
                }
            }
            // Query parameters are added after the fixed fields, so a parameter named hpt_deeplink
            // or hpt_category_type would replace that entry in data.
            data.putAll(queryParameters)
            v0_2.c("hpt_item_clicked", data, mergedPayload, EventBox)
            (target as HomePageTemplateFragment).sendDeepLinkResult(item.deeplink, false)
            Unit
        }

        else -> ReminderPaywallViewModel(target as ReminderPaywallFragmentRequest)
    }
}
