/*
 * Builds the pro card widget in two stages. First, loadInitialState resolves a template item's
 * media and text into a ProCardState with a fresh widget id. Then loadWidgetContent turns that
 * widget into a flow tracking both loaded content and premium status. The second call reuses the
 * first call's id, so loadInitialState runs first.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.loader.ProCardContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator

internal class ProCardStateLoader(
    private val context: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
    private val contentLoader: ProCardContentLoader
) {

    suspend fun loadInitialState(item: HomePageTemplate.HomePageTemplateProCard?): Widget.ProCardWidget? {
        // Any of these yields null, so no partial widget is built: a null item, an unresolvable
        // media URI, or a title or subtitle that resolves from neither its primary nor its default
        // URI.
        item ?: return null

        val imageMediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null

        val textStateTitle =
            textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

        val textStateSubtitle =
            textStateResolver.resolve(item.subtitleUri) ?: textStateResolver.resolve(item.subtitleDefaultUri)
            ?: return null

        val proCardState = ProCardState(
            item.deeplink,
            item.textColor,
            item.titleTextSize,
            item.subtitleTextSize,
            textStateTitle,
            textStateSubtitle,
            imageMediaState
        )

        val widgetId = widgetIDGenerator.generate()

        return Widget.ProCardWidget(widgetId, true, proCardState)
    }

    suspend fun loadWidgetContent(widget: Widget.ProCardWidget): Flow<Widget.ProCardWidget> {
        val itemFlow = contentLoader.loadItem(widget.state)
        val premiumStatusFlow = AcquisitionEnvironment.getInstance(context).isPremium!!

        // combine emits once both flows have emitted, then again on each new value from either.
        // The flag is the negation of premium status, so a premium user gets false where
        // loadInitialState passed true.
        return combine(
            itemFlow, premiumStatusFlow
        ) { state, premiumStatus ->
            Widget.ProCardWidget(widget.widgetId, !premiumStatus, state)
        }
    }
}
