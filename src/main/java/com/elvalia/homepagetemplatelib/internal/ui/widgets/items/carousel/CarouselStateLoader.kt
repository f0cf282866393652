/*
 * Turns a carousel template into a carousel widget and then keeps that widget updated as each
 * item's content loads. loadInitialState must run first. It maps template items to carousel items,
 * dropping any whose required media or text cannot be resolved, and gives the widget and every
 * item a fresh id. loadWidgetContent then sends each item to the loader for its type and merges
 * all the loader flows into one. Each emission carries the same widget id with only the visible
 * items, and the widget counts as visible while at least one item is visible.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import android.content.Context
import state.MediaState
import state.MediaStateResolver
import state.TextState
import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateCarousel.Item
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader as AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateLanviTecItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader as NativeAdItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader as StaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import acquisition.AcquisitionEnvironment

/**
 * Holds no mutable state of its own. The ids come from widgetIDGenerator, and loadWidgetContent
 * relies on them to match loaded items back to their slots.
 */
internal class CarouselStateLoader(
    private val appContext: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val staticMediaItemLoader: StaticMediaItemContentLoader,
    private val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    private val lanviTecItemContentLoader: CarouselStateLanviTecItemContentLoader,
    private val adNativeItemLoader: NativeAdItemContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver
) {

    /**
     * Returns null when there is nothing to show. For example, a carousel of three items where one
     * has unresolvable media gives a widget with two items, and if all three fail it gives null.
     */
    suspend fun loadInitialState(
        carousel: HomePageTemplate.HomePageTemplateCarousel?
    ): Widget.CarouselWidget? {
        // A null carousel or one with no items returns before the pro flag is read, so no flow is
        // collected in that case.
        if (carousel == null
            || carousel.items.isEmpty()
        ) return null

        // first() suspends until the flow emits once and takes a single snapshot. A later change
        // to the pro status is not reflected in items built here.
        val isAppPro = AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow().first()

        // Keeps template order, and a null from map removes only that item. This works because map
        // is inline, so the suspending map can be called inside its lambda.
        val carouselItems = carousel.items.map {
            map(it, isAppPro)
        }.filterNotNull()
        val carouselState = CarouselState(carouselItems)

        // Items can all be dropped even when the template list was non-empty, so emptiness is
        // checked again after mapping.
        return if (carouselItems.isNotEmpty()) {
            Widget.CarouselWidget(
                widgetId = widgetIDGenerator.generate(),
                enabled = true,
                state = carouselState
            )
        } else {
            null
        }
    }

    /**
     * Expects a widget produced by loadInitialState, so every item carries a unique itemId that
     * the loaders echo back.
     */
    suspend fun loadWidgetContent(carouselWidget: Widget.CarouselWidget): Flow<Widget.CarouselWidget> {
        // The when needs no else branch because it covers every CarouselItem subtype, so a new
        // subtype requires a branch here.
        val flows = carouselWidget.state.items.map { carouselItem ->
            when (carouselItem) {
                is CarouselState.CarouselItem.CarouselStateStaticMediaItem -> {
                    staticMediaItemLoader.loadItem(carouselItem)
                }

                is CarouselState.CarouselItem.AnimatedMedia -> {
                    animatedMediaItemLoader.loadItem(carouselItem)
                }

                is CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem -> {
                    beforeAfterMediaItemLoader.loadItem(carouselItem)
                }

                is CarouselState.CarouselItem.CarouselLanviTecItem -> {
                    lanviTecItemContentLoader.loadItem(carouselItem)
                }

                is CarouselState.CarouselItem.NativeAd2 -> {
                    adNativeItemLoader.loadItem(carouselItem)
                }
            }
        }
        // This mutable copy lives across all emissions of the combined flow. An item that went
        // invisible keeps its slot, and it can become visible again on a later emission.
        val copyOfItems = carouselWidget.state.items.toMutableList()
        // combine emits only after every item flow has emitted at least once. After that it emits
        // again whenever any one of them emits, passing the latest value of each.
        return combine(flows) { itemArray ->
            // Replace each loaded item in place, then publish only the visible ones.
            itemArray.forEach {
                // Each emitted item must carry an itemId that already exists in the list, because
                // the result index is used directly.
                val targetIndex = copyOfItems.indexOfFirst { item -> item.itemId == it.itemId }
                copyOfItems[targetIndex] = it
            }
            // Invisible items are filtered out only from the published state, not from
            // copyOfItems, so lookups by id keep finding them.
            val state = CarouselState(copyOfItems.filter { it.isVisible })
            // The widget id stays stable across emissions, while widget visibility follows its
            // items. For example, if both of two items report invisible, the widget is emitted
            // with isVisible false and an empty state.
            Widget.CarouselWidget(
                widgetId = carouselWidget.widgetId,
                enabled = copyOfItems.any { item -> item.isVisible },
                state = state
            )
        }
    }

    /**
     * Returns null to drop an item, by using return inside the elvis operators of the constructor
     * arguments. Any required media or text that cannot be resolved ends the mapping early.
     */
    private suspend fun map(
        item: Item,
        isPro: Boolean
    ): CarouselState.CarouselItem? {
        return when (item) {
            is HomePageTemplateCarousel.Item.StaticMedia -> {
                // Media and placeholder are both required. Each text tries its main uri and then
                // its default uri, so it falls back to the default text when only the main one
                // fails, and the item is dropped when both fail. isAppPro takes the item's own
                // flag, while isToolbarIconTopLogoDisabled takes the app-wide pro flag.
                CarouselState.CarouselItem.CarouselStateStaticMediaItem(
                    deeplink = item.deeplink,
                    isVisible = true,
                    isPro = item.isPro,
                    isUserPro = isPro,
                    mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null,
                    title = textStateResolver.resolve(item.titleUri)
                        ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    subtitle = textStateResolver.resolve(item.subtitleUri)
                        ?: textStateResolver.resolve(item.subtitleDefaultUri) ?: return null,
                    ctaText = textStateResolver.resolve(item.ctaTextUri)
                        ?: textStateResolver.resolve(item.ctaTextDefaultUri) ?: return null,
                    itemId = widgetIDGenerator.generate(),
                    titleColor = item.textColor,
                    titleTextSize = item.titleTextSize,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.backgroundColor,
                    cornerRadius = item.cornerRadius
                )
            }

            is HomePageTemplateCarousel.Item.AnimatedMedia -> {
                // Follows the same resolution rules as static media: required media and
                // placeholder, and text that falls back from the main uri to the default uri
                // before the item is dropped.
                CarouselState.CarouselItem.AnimatedMedia(
                    deeplink = item.deeplink,
                    isVisible = true,
                    isPro = item.isPro,
                    isUserPro = isPro,
                    mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null,
                    title = textStateResolver.resolve(item.titleUri)
                        ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    subtitle = textStateResolver.resolve(item.subtitleUri)
                        ?: textStateResolver.resolve(item.subtitleDefaultUri) ?: return null,
                    ctaText = textStateResolver.resolve(item.ctaTextUri)
                        ?: textStateResolver.resolve(item.ctaTextDefaultUri) ?: return null,
                    itemId = widgetIDGenerator.generate(),
                    titleColor = item.textColor,
                    titleTextSize = item.titleTextSize,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.backgroundColor,
                    cornerRadius = item.cornerRadius
                )
            }

            is HomePageTemplateCarousel.Item.NativeAd -> {
                // Built positionally with a fresh id, the deeplink, true, false, the app pro flag
                // and null. Nothing is resolved here, so this branch never returns null.
                CarouselState.CarouselItem.NativeAd2(
                    widgetIDGenerator.generate(),
                    item.deeplink,
                    true,
                    false,
                    isPro,
                    null
                )
            }

            is HomePageTemplateCarousel.Item.BeforeAfterMedia -> {
                // Needs three resolved media (placeholder, before and after) and all three texts,
                // otherwise the item is dropped. animationType is passed through unchanged.
                CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem(
                    deeplink = item.deeplink,
                    isVisible = true,
                    isPro = item.isPro,
                    isUserPro = isPro,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null,
                    mediaStateBefore = mediaStateResolver.resolve(item.mediaUriBefore)
                        ?: return null,
                    mediaStateAfter = mediaStateResolver.resolve(item.mediaUriAfter)
                        ?: return null,
                    animationType = item.animationType,
                    title = textStateResolver.resolve(item.titleUri)
                        ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    subtitle = textStateResolver.resolve(item.subtitleUri)
                        ?: textStateResolver.resolve(item.subtitleDefaultUri) ?: return null,
                    ctaText = textStateResolver.resolve(item.ctaTextUri)
                        ?: textStateResolver.resolve(item.ctaTextDefaultUri) ?: return null,
                    itemId = widgetIDGenerator.generate(),
                    titleColor = item.textColor,
                    titleTextSize = item.titleTextSize,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.backgroundColor,
                    cornerRadius = item.cornerRadius
                )
            }

            is HomePageTemplateCarousel.Item.LanviTec -> {
                // More lenient than the other types. Only the media and the cta text are required.
                // The placeholder falls back to a bundled drawable, and the title and subtitle
                // fall back to empty plain text. isAppPro is always false here, whatever the
                // template says.
                CarouselState.CarouselItem.CarouselLanviTecItem(
                    deeplink = item.deeplink,
                    isVisible = true,
                    isUserPro = isPro,
                    mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: let {
                        // return@let returns only from the let lambda, so the elvis operator
                        // yields this placeholder instead of leaving map.
                        return@let MediaState.Placeholder(R.drawable.hpt_media_placeholder)
                    },
                    title = textStateResolver.resolve(item.titleUri)
                        ?: textStateResolver.resolve(item.titleDefaultUri)
                        ?: TextState.Text(""),
                    subtitle = textStateResolver.resolve(item.subtitleUri)
                        ?: textStateResolver.resolve(item.subtitleDefaultUri)
                        ?: TextState.Text(""),
                    ctaText = textStateResolver.resolve(item.ctaTextUri)
                        ?: textStateResolver.resolve(item.ctaTextDefaultUri) ?: return null,
                    itemId = widgetIDGenerator.generate(),
                    ctaBackground = item.backgroundColor,
                    titleColor = item.textColor,
                    titleTextSize = item.titleTextSize,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    cornerRadius = item.cornerRadius
                )
            }
            else -> null
        }
    }
}
