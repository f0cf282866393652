/*
 * Runs one of two callbacks, chosen by caseIndex. Case 0 handles a tap on the top bar icon: for a
 * non-null icon it records an hpt_topbar_icon_clicked event carrying the icon's full deeplink,
 * then passes that deeplink to HomePageTemplateFragment with the pro flag set to false. Any other
 * index calls the no-argument callback held in receiver when a tricky paywall result arrives.
 */
package com.elvalia.homepagetemplatelib

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction

import net.elvalia.analyticslib.eventbox.EventBox
import callbacks.NoArgCallback
import callbacks.OneArgCallback

// caseIndex selects which of the bundled callbacks this instance runs.
class HomePageTopBarIconFunction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : OneArgCallback<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast is to a nullable type, so a missing icon skips the whole block instead
                // of throwing.
                o as TopBarState.Icon?
                o?.let { icon ->
                    val eventBox = EventBox
                    val eventData = emptyMap<String, Any?>()
                    val eventInfo = u0_2.a("hpt_topbar_icon_clicked", "eventName", eventData, "eventData", "payload")
                    val dataItems = LinkedHashMap<String, Any?>()
                    val mergedInfo = MapMerger.merge(dataItems, eventData, eventInfo)
                    val deeplink = icon.deeplink
                    // Unlike the card handlers, this records the whole deeplink rather than only
                    // its last path segment.
                    val pair = Pair(
                        "deeplink",
                        deeplink
                    )
                    dataItems.put(pair.first, pair.second)
                    v0_2.c("hpt_topbar_icon_clicked", dataItems, mergedInfo, eventBox)
                    (receiver as HomePageTemplateFragment).sendDeepLinkResult(deeplink, false)
                }
                // Unit is returned whether or not an icon was present.
                return Unit
            }
            else -> {
                // Only the type of the result is checked, and any other type throws in the cast.
                o as TrickyPaywallFragmentResultAction
                (receiver as NoArgCallback<*>).invoke()
                return Unit
            }
        }
    }
}
