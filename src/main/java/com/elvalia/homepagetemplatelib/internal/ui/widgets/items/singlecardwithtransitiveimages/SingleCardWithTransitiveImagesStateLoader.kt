/*
 * Builds the view state for the single card widget with transitive images in two steps.
 * loadInitialState resolves every media and text URI through the resolvers, drops the whole widget
 * if any one fails, and otherwise wraps a SingleCardItem in an enabled widget. loadWidgetContent
 * then re-emits each item state from the content loader under that widget's id and enabled flag,
 * so it needs a widget from the first step.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator

import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader.ItemContentLoader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * SingleCardWithTransitiveImagesStateLoader
 *
 * Generate view state for single card transitive images widget.
 * This class discards whole widget if any content is not loaded.
 *
 * @param widgetIdGenerator widget id generator
 * @param contentLoader content loader for single card transitive images widget item
 * @param textStateResolver text state resolver
 * @property mediaStateResolver media state resolver
 */
internal class SingleCardWithTransitiveImagesStateLoader(
    private val widgetIdGenerator: WidgetIdGenerator,
    private val contentLoader: ItemContentLoader,
    private val textStateResolver: TextStateResolver,
    private val mediaStateResolver: MediaStateResolver
) {

    /**
     * Generate initial widget state. This state can have empty media and texts. please use [loadWidgetContent] for that
     * purposes.
     * Returns null if any media or text state can't be resolved.
     *
     * @param images widget description
     * @return initial widget state
     */
    suspend fun loadInitialState(
        images: HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages?
    ): Widget.SingleCardWithTransitiveImagesWidget? {
        // A missing description yields no widget rather than an empty one.
        if (images == null) {
            return null
        }

        // mapNotNull drops URIs the resolver cannot handle, so the list can come back shorter than
        // the input while keeping the resolved ones in order.
        val mediaStates = images.foregroundMediaUris.mapNotNull { mediaStateResolver.resolve(it) }

        // A length mismatch is how a failed foreground URI is detected: with three URIs of which
        // one resolves to null, mediaStates holds two, 2 != 3, and the widget is discarded.
        if (mediaStates.size != images.foregroundMediaUris.size) {
            return null
        } else {
            // Each resolution returns early on null, so later URIs are not resolved once an
            // earlier one fails.
            val backgroundStateMedia = mediaStateResolver.resolve(images.backgroundMediaUri) ?: return null
            val placeholderStateMedia = mediaStateResolver.resolve(images.placeholderMediaUri) ?: return null
            val titleTextState = textStateResolver.resolve(images.titleUri) ?: return null
            val subtitleTextState = textStateResolver.resolve(images.subtitleUri) ?: return null

            val currentState = SingleCardItem(
                deeplink = images.deeplink,
                isPro = images.isPro,
                textColor = images.textColor,
                titleTextSize = images.titleTextSize,
                subtitleTextSize = images.subtitleTextSize,
                titleTextState = titleTextState,
                subtitleTextState = subtitleTextState,
                foregroundMediaStates = mediaStates,
                backgroundMediaState = backgroundStateMedia,
                placeholderMediaState = placeholderStateMedia,
                enableBadge = images.enableBadge
            )

            // The id generator is called once for each widget built here.
            return Widget.SingleCardWithTransitiveImagesWidget(
                widgetId = widgetIdGenerator.generate(),
                enabled = true,
                state = currentState
            )
        }
    }

    /**
     * Load widget content. Every loaded item state is emitted as a widget with the same id and enabled flag.
     *
     * @param widget Widget description
     * @return widget content
     */
    suspend fun loadWidgetContent(widget: Widget.SingleCardWithTransitiveImagesWidget): Flow<Widget.SingleCardWithTransitiveImagesWidget> {
        // Only the item state changes per emission; widgetId and enabled are taken unchanged from
        // the input widget.
        return contentLoader.loadContent(widget.state).map {
            Widget.SingleCardWithTransitiveImagesWidget(widget.widgetId, widget.enabled, it)
        }
    }
}
