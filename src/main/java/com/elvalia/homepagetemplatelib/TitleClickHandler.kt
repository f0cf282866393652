/*
 * Dispatches on kind. Kind 0 treats the argument as a TitleState, sends the
 * hpt_features_title_clicked event through u0_2, MapMerger and v0_2 with no event data, and then
 * asks the HomePageTemplateFragment target to open the title's deeplink with isPro always false.
 * Any other kind ignores the argument and returns a new ModernPaywallViewModel built from the
 * target.
 */
package com.elvalia.homepagetemplatelib

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallViewModel
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Kind 0 handles a click on the features title, any other kind creates the modern paywall view model.
 */
class TitleClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OneArgCallback<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val title = value as TitleState
                val eventBox = EventBox
                val eventData = emptyMap<String, Any>()
                val payload = u0_2.a("hpt_features_title_clicked", "eventName", eventData, "eventData", "payload")
                val dataItems = LinkedHashMap<String, Any?>()
                // dataItems is never filled for title clicks, so the event goes out with an empty
                // item map.
                v0_2.c("hpt_features_title_clicked", dataItems, MapMerger.merge(dataItems, eventData, payload), eventBox)
                (target as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink = title.deeplink,
                    isPro = false
                )
                // Kind 0 returns Unit while other kinds return a view model, so callers must not
                // rely on one result type.
                return Unit
            }
            else -> return ModernPaywallViewModel(target as ModernPaywallFragmentRequest)
        }
    }
}
