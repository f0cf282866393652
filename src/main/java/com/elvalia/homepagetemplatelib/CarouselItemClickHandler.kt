/*
 * Handles a tap on a home page carousel item by sending an hpt_item_clicked analytics event and
 * then passing the item's deep link back through the fragment. The event records the carousel
 * kind, the deep link's last path segment, each query parameter, the media and placeholder types,
 * and the view key.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import functions.SuspendFunction2
import state.toAnalyticsKey as getMediaTypeNameForAnalytics
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

class CarouselItemClickHandler(
    private val fragment: HomePageTemplateFragment
) : SuspendFunction2<Any?, Any?, Any?> {

    /**
     * arg0 must be a CarouselItem and arg1 the view key as a String; any other types throw
     * ClassCastException. The method always returns Unit and does no suspending work.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val item = arg0 as CarouselState.CarouselItem
        val viewKey = arg1 as String

        val builder = Event.Builder("hpt_item_clicked")
        builder.addDataItem(Pair("hpt_category_type", "carousel"))
        builder.addDataItem(
            Pair(
                "hpt_carousel_type",
                when (item) {
                    is CarouselState.CarouselItem.AnimatedMedia -> "animated"
                    is CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem -> "before_after"
                    is CarouselState.CarouselItem.CarouselLanviTecItem -> "cross_promo"
                    is CarouselState.CarouselItem.NativeAd2 -> "native_ad"
                    is CarouselState.CarouselItem.CarouselStateStaticMediaItem -> "static"
                }
            )
        )
        // Example: a deep link ending in /filters?id=5 gives hpt_deeplink filters and, further
        // down, a data item id with value 5. A deep link with no path segment gives a null value
        // here.
        builder.addDataItem(Pair("hpt_deeplink", Uri.parse(item.deeplink).lastPathSegment))
        val uri = Uri.parse(item.deeplink)
        val queryParameters = LinkedHashMap<String, String>()
        // For a name repeated in the query, getQueryParameter returns only its first value; the
        // LinkedHashMap keeps the parameters in URI order.
        for (name in uri.queryParameterNames) {
            val queryParameter = uri.getQueryParameter(name)
            if (queryParameter != null) {
                queryParameters[name] = queryParameter
            }
        }
        builder.addData(*queryParameters.toList().toTypedArray())
        // Before/after items join both media type names with an underscore, for example two names
        // a and b become a_b. Native ads log ad both here and in the placeholder field.
        builder.addDataItem(
            Pair(
                "hpt_media_state",
                when (item) {
                    is CarouselState.CarouselItem.AnimatedMedia -> item.mediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem -> "${item.mediaStateBefore.getMediaTypeNameForAnalytics()}_${item.mediaStateAfter.getMediaTypeNameForAnalytics()}"
                    is CarouselState.CarouselItem.CarouselLanviTecItem -> item.mediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.CarouselStateStaticMediaItem -> item.mediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.NativeAd2 -> "ad"
                }
            )
        )
        builder.addDataItem(
            Pair(
                "hpt_placeholder_state",
                when (item) {
                    is CarouselState.CarouselItem.AnimatedMedia -> item.placeholderMediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem -> item.placeholderMediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.CarouselLanviTecItem -> item.placeholderMediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.CarouselStateStaticMediaItem -> item.placeholderMediaState.getMediaTypeNameForAnalytics()
                    is CarouselState.CarouselItem.NativeAd2 -> "ad"
                }
            )
        )
        builder.addDataItem(Pair("hpt_carousel_view_key", viewKey))
        // The event is sent before the deep link result, so the click is logged before the
        // fragment acts on the link.
        EventBox.sendEvent(builder.build())
        fragment.sendDeepLinkResult(item.deeplink, item.isPro)
        return Unit
    }
}
