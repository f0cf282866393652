/*
 * Models the home page content as a closed set of widget kinds, each pairing an id and an enabled
 * flag with the state object of one widget type. Because the class is sealed, a when over Widget
 * can cover every kind without an else branch. Because each kind is a data class, equality
 * compares id, flag and state together. WidgetDiffCallback relies on that equality for content
 * checks and on widgetId alone for identity.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

/**
 * Subclasses override both properties through their own constructor parameters and pass the same
 * values up, so reading widgetId or enabled through a Widget reference returns the subclass value.
 */
internal sealed class Widget(
    open val widgetId: Int,
    open val enabled: Boolean
) {
    /**
     * Like every kind here, copy() can change enabled or state while keeping widgetId, which lets
     * the diff treat the result as the same item with changed contents.
     */
    data class ProCardWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: ProCardState
    ) : Widget(widgetId, enabled)

    data class GalleryWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        @JvmField val state: GalleryState
    ) : Widget(widgetId, enabled)

    /**
     * Unlike most kinds, this one holds a FeatureItem directly rather than a state wrapper type.
     */
    data class FeatureWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: FeatureItem
    ) : Widget(widgetId, enabled)

    data class BoxedToolsWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: BoxedToolsState
    ) : Widget(widgetId, enabled)

    data class ToolsWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: ToolsState
    ) : Widget(widgetId, enabled)

    data class SingleWideCardWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleWideCardState
    ) : Widget(widgetId, enabled)

    data class SingleCardWithMotionImagesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleCardWithMotionImagesState
    ) : Widget(widgetId, enabled)

    /**
     * Holds a SingleCardItem rather than a state type named after the widget.
     */
    data class SingleCardWithTransitiveImagesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleCardItem
    ) : Widget(widgetId, enabled)

    data class HorizontalSquareWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalSquareState
    ) : Widget(widgetId, enabled)

    data class HorizontalWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalState
    ) : Widget(widgetId, enabled)

    data class CarouselWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: CarouselState
    ) : Widget(widgetId, enabled)

    data class TitleWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: TitleState
    ) : Widget(widgetId, enabled)
}
