/*
 * Handles a tap on a home page gallery item and logs a separate analytics event for each item
 * kind. A native gallery item forwards its deep link to the fragment with isSelected false. An
 * image item returns its uri to the caller as a fragment result.
 */
package com.elvalia.homepagetemplatelib

import app.analytics3.MapMerger
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import functions.OneArgCallback
import net.elvalia.analyticslib.eventbox.EventBox

class GalleryItemClickHandler(
    private val fragment: HomePageTemplateFragment
) : OneArgCallback<Any?, Unit> {

    /**
     * value must be a GalleryState.GalleryItem; any other type throws ClassCastException before
     * anything is logged.
     */
    override operator fun invoke(value: Any?) {
        val item = value as GalleryState.GalleryItem
        when (item) {
            is GalleryState.GalleryItem.NativeGalleryItem -> {
                val eventData = emptyMap<String, Any?>()
                val payload = u0_2.a("hpt_gallery_native_clicked", "eventName", eventData, "eventData", "payload")
                val data = LinkedHashMap<String, Any?>()
                v0_2.c("hpt_gallery_native_clicked", data, MapMerger.merge(data, eventData, payload), EventBox)
                fragment.sendDeepLinkResult(item.deeplink, false)
            }

            is GalleryState.GalleryItem.ImageItem -> {
                val eventData = emptyMap<String, Any?>()
                val payload = u0_2.a("hpt_gallery_media_item_clicked", "eventName", eventData, "eventData", "payload")
                val data = LinkedHashMap<String, Any?>()
                v0_2.c("hpt_gallery_media_item_clicked", data, MapMerger.merge(data, eventData, payload), EventBox)
                val uri = item.uri
                // The result goes under the request key from the fragment's request, so it reaches
                // only a listener registered for that same key.
                val requestKey = fragment.request.fragmentRequestKey
                val bundle = Bundle()
                // The Media result is stored under HPT_FRAGMENT_RESULT_BUNDLE_KEY, and the
                // receiver must read it back with that exact key.
                bundle.putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.Media(uri))
                fragment.setFragmentResult(requestKey, bundle)
            }
        }
    }
}
