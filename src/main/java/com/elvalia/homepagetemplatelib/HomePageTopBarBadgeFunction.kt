/*
 * Runs one of two callbacks, chosen by caseIndex. Case 0 handles a tap on the top bar badge: for a
 * non-null badge it sends an hpt_topbar_badge_clicked event with no added data items, then passes
 * the badge's deeplink to HomePageTemplateFragment with the pro flag set to false. Any other index
 * calls the no-argument callback held in receiver when a reminder paywall result arrives.
 */
package com.elvalia.homepagetemplatelib

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction

import net.elvalia.analyticslib.eventbox.EventBox
import callbacks.NoArgCallback
import callbacks.OneArgCallback

// caseIndex selects which of the bundled callbacks this instance runs.
class HomePageTopBarBadgeFunction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : OneArgCallback<Any?, Any?> {

    /**
     * Both cases return Unit, including when the badge is null and nothing is sent.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                (o as TopBarState.Badge?)?.let { badge ->
                    val eventBox = EventBox
                    val eventData = emptyMap<String, Any?>()
                    val eventInfo = u0_2.a("hpt_topbar_badge_clicked", "eventName", eventData, "eventData", "payload")
                    val dataItems = LinkedHashMap<String, Any?>()
                    // The dataItems map stays empty. It is passed both directly and through
                    // MapMerger.merge.
                    v0_2.c(
                        "hpt_topbar_badge_clicked",
                        dataItems,
                        MapMerger.merge(dataItems, eventData, eventInfo),
                        eventBox
                    )
                    (receiver as HomePageTemplateFragment).sendDeepLinkResult(badge.deeplink, false)
                }
                return Unit
            }
            else -> {
                // The result's contents are not read; the cast only requires a
                // ReminderPaywallResultAction.
                o as ReminderPaywallResultAction
                (receiver as NoArgCallback<*>).invoke()
                return Unit
            }
        }
    }
}
