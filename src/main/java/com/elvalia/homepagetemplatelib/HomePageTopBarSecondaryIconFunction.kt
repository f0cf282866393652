/*
 * Runs one of two callbacks, chosen by caseIndex. Case 0 handles a tap on the top bar's secondary
 * icon: for a non-null icon it records an hpt_topbar_secondary_icon_clicked event with the full
 * deeplink, then passes that deeplink to HomePageTemplateFragment with the pro flag set to false.
 * Any other index pushes the aiAvatarBannerState of a HomeUiState into the banner view of the
 * AiAvatarBannerBinding held in receiver.
 */
package com.elvalia.homepagetemplatelib

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeUiState
import app.databinding.AiAvatarBannerBinding

import net.elvalia.analyticslib.eventbox.EventBox
import callbacks.OneArgCallback

// caseIndex selects which of the bundled callbacks this instance runs.
class HomePageTopBarSecondaryIconFunction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int
) : OneArgCallback<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast is to a nullable type, so a null icon skips the event and the
                // navigation and just returns Unit.
                o as TopBarState.Icon?
                o?.let { icon ->
                    val eventBox = EventBox
                    val eventData = emptyMap<String, Any?>()
                    val eventInfo = u0_2.a("hpt_topbar_secondary_icon_clicked", "eventName", eventData, "eventData", "payload")
                    val dataItems = LinkedHashMap<String, Any?>()
                    val mergedInfo = MapMerger.merge(dataItems, eventData, eventInfo)
                    val deeplink = icon.deeplink
                    val pair = Pair(
                        "deeplink",
                        deeplink
                    )
                    // The map's only item is the deeplink, stored under the deeplink key.
                    dataItems.put(pair.first, pair.second)
                    v0_2.c("hpt_topbar_secondary_icon_clicked", dataItems, mergedInfo, eventBox)
                    (receiver as HomePageTemplateFragment).sendDeepLinkResult(deeplink, false)
                }
                return Unit
            }
            else -> {
                // In this case receiver is a view binding, not a fragment. The banner view is
                // given the state on every call, even if that state has not changed.
                o as HomeUiState
                (receiver as AiAvatarBannerBinding).aiAvatarBannerView.setData(o.aiAvatarBannerState)
                return Unit
            }
        }
    }
}
