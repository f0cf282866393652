/*
 * Builds a title widget from template configuration and later refreshes its state through the
 * content loader. loadInitialState creates the widget and its id. loadWidgetContent then takes
 * that widget and rewraps each loaded state, keeping its identity.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget.TitleWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader.TitleStateContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TitleStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val contentLoader: TitleStateContentLoader,
    private val textStateResolver: TextStateResolver
) {

    /**
     * Load initial title state.
     */
    suspend fun loadInitialState(homePageTemplateTitle: HomePageTemplate.HomePageTemplateTitle?): TitleWidget? {

        // A missing title configuration produces no widget at all.
        if (homePageTemplateTitle == null) {
            return null
        }

        // textUri is resolved first, and textDefaultUri is the fallback. If both resolve to null,
        // no widget is created.
        val textState = textStateResolver.resolve(uriText = homePageTemplateTitle.textUri)
            ?: textStateResolver.resolve(uriText = homePageTemplateTitle.textDefaultUri)
            ?: return null

        val titleState = TitleState(
            text = textState,
            deeplink = homePageTemplateTitle.deeplink,
            textColor = homePageTemplateTitle.textColor,
            textSize = homePageTemplateTitle.textSize
        )

        // A fresh id is generated on every call. This id stays fixed from here on and is reused by
        // loadWidgetContent.
        return TitleWidget(
            widgetId = widgetIDGenerator.generate(),
            enabled = true,
            state = titleState
        )
    }

    /**
     * Load widget content.
     */
    suspend fun loadWidgetContent(titleWidget: TitleWidget): Flow<TitleWidget> {
        // Each emitted state is wrapped with the same widget id and enabled flag, so consumers see
        // updates to the same widget rather than new ones.
        return contentLoader
            .loadItem(titleWidget.state)
            .map { titleState ->
                TitleWidget(
                    widgetId = titleWidget.widgetId,
                    enabled = titleWidget.enabled,
                    state = titleState
                )
            }
    }
}
