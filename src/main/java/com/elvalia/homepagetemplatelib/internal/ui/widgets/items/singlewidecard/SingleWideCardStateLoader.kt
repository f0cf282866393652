/*
 * Builds a single wide card widget from a template item in two steps. loadInitialState resolves
 * the media and texts once and wraps them in a widget with a fresh id, flagged as loading.
 * loadWidgetContent then sends that widget's state to the content loader and rewraps each state it
 * emits. The id and loading flag from the first step carry into every update, so loadInitialState
 * must run first.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard

import android.content.Context
import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.loader.SingleWideCardContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import acquisition.AcquisitionEnvironment

/**
 * Loads single wide card state from HomePageTemplate SingleWideCard template item.
 */
internal class SingleWideCardStateLoader(
    private val appContext: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
    private val contentLoader: SingleWideCardContentLoader,
) {

    /**
     * Loads initial state for single wide card.
     */
    suspend fun loadInitialState(
        template: HomePageTemplate.HomePageTemplateSingleWideCard?,
    ): Widget.SingleWideCardWidget? {
        // A null template means no card, and the pro-status lookup is skipped.
        if (template == null) return null
        // Takes only the first value the pro-status flow emits, suspending until one arrives;
        // later changes do not reach this state.
        val isAppProUser = AcquisitionEnvironment
            .getInstance(appContext)
            .isAppProAsFlow()
            .first()

        // Media has no default to fall back on, so an unresolved media uri drops the whole card.
        val mediaState = mediaStateResolver.resolve(template.mediaUri) ?: return null

        // The template's own uri is tried first and its default uri second; if both resolve to
        // null the card is dropped, as with subtitle and CTA below.
        val titleText = textStateResolver.resolve(template.titleUri)
            ?: textStateResolver.resolve(template.titleDefaultUri)
            ?: return null

        val subtitleText = textStateResolver.resolve(template.subtitleUri)
            ?: textStateResolver.resolve(template.subtitleDefaultUri)
            ?: return null

        val ctaText = textStateResolver.resolve(template.ctaTextUri)
            ?: textStateResolver.resolve(template.ctaTextDefaultUri)
            ?: return null

        val state = SingleWideCardState(
            deeplink = template.deeplink,
            isPro = template.isPro,
            isUserPro = isAppProUser,
            textColor = template.textColor,
            textSizeTitle = template.titleTextSize,
            textSizeSubtitle = template.subtitleTextSize,
            textTitle = titleText,
            textSubtitle = subtitleText,
            ctaText = ctaText,
            imageMediaState = mediaState,
        )

        // A new widget starts enabled, and loadWidgetContent keeps that flag.
        return Widget.SingleWideCardWidget(
            widgetId = widgetIDGenerator.generateId(),
            enabled = true,
            state = state,
        )
    }

    /**
     * Streams rendered state updates for single wide card widget.
     */
    suspend fun loadWidgetContent(
        widgetState: Widget.SingleWideCardWidget,
    ): Flow<Widget.SingleWideCardWidget> {
        // Every emitted state is wrapped with the original widget id, so updates match the widget
        // built earlier.
        return contentLoader.loadItem(widgetState.state).map { state ->
            Widget.SingleWideCardWidget(
                widgetId = widgetState.widgetId,
                enabled = widgetState.enabled,
                state = state,
            )
        }
    }
}
