/*
 * Turns a feature template's items into feature widgets and then streams content updates for each
 * widget. loadInitialState reads the pro status once, converts each template item through mapItem,
 * drops items whose required media cannot be resolved, and wraps the rest as enabled widgets with
 * fresh ids. loadWidgetContent picks the loader that matches the widget's item kind and rewraps
 * every emitted state under the original widget id. Callers therefore build widgets with
 * loadInitialState first and pass each one to loadWidgetContent.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import android.content.Context
import state.MediaStateResolver
import state.TextState
import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader as AnimatedImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader as BeforeAfterImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader as StaticImageContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ve.AcquisitionEnvironment

/**
 * Keeps no mutable state of its own; widget ids and item ids both come from the same injected
 * generator.
 */
internal class FeatureStateLoader(
    private val appContext: Context,
    private val widgetIDGenerator: WidgetIdGenerator,
    private val animatedImageLoader: AnimatedImageContentLoader,
    private val staticImageLoader: StaticImageContentLoader,
    private val beforeAfterImageContentLoader: BeforeAfterImageContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver
) {

    suspend fun loadInitialState(
        feature: HomePageTemplateFeature
    ): List<Widget.FeatureWidget> {
        // Only the first value of the pro flow is taken, so items built here carry a snapshot of
        // the status and miss later changes.
        val isAppPro = AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow.first()

        // mapNotNull silently skips unresolvable items. For example, three items where one
        // placeholder fails to resolve yield two widgets. Each widget id is generated separately
        // from the item id created in mapItem.
        return feature.items.mapNotNull { item ->
            mapItem(item, isAppPro)
        }.map { widgetState ->
            Widget.FeatureWidget(
                widgetId = widgetIDGenerator.generate(),
                enabled = true,
                state = widgetState
            )
        }
    }

    /**
     * Reusing widget.widgetId lets each emission replace the same widget. isEnabled comes from the
     * loader's new state rather than being forced to true as in loadInitialState.
     */
    suspend fun loadWidgetContent(widget: Widget.FeatureWidget): Flow<Widget.FeatureWidget> {
        return when (val state = widget.state) {
            is FeatureItem.AnimatedImage -> animatedImageLoader.loadItem(state)
            is FeatureItem.StaticImage -> staticImageLoader.loadItem(state)
            is FeatureItem.BeforeAfterImage -> beforeAfterImageContentLoader.loadItem(state)
        }.map { newState ->
            Widget.FeatureWidget(
                widgetId = widget.widgetId,
                enabled = newState.enabled,
                state = newState
            )
        }
    }

    /**
     * Returns null only when a required media reference fails to resolve; a missing title never
     * causes null.
     */
    private suspend fun mapItem(
        item: HomePageTemplateFeature.Item,
        isAppPro: Boolean
    ): FeatureItem? {
        return when (item) {
            is HomePageTemplateFeature.Item.AnimatedImage -> {
                // Both the main media and the placeholder are required, and the first one that
                // fails ends the mapping for this item.
                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderUri =
                    mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                // The title falls back from titleUri to titleDefaultUri, then to empty plain text,
                // so titleState is never null.
                val textState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri)
                    ?: TextState.Text("")

                // The item's own isPro flag and the app-wide isAppPro snapshot are stored side by
                // side for later use.
                FeatureItem.AnimatedImage(
                    id = widgetIDGenerator.generate(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isAppPro,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderUri,
                    textState = textState
                )
            }

            is HomePageTemplateFeature.Item.StaticImage -> {
                // Same required-media rule as the animated branch: either failure drops the item.
                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderUri =
                    mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val textState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri)
                    ?: TextState.Text("")

                FeatureItem.StaticImage(
                    id = widgetIDGenerator.generate(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isAppPro,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderUri,
                    textState = textState
                )
            }

            is HomePageTemplateFeature.Item.BeforeAfterImage -> {
                // A before/after item needs three resolved media (placeholder, before and after),
                // and any null drops it. animationType is copied through unchanged.
                val placeholderUri =
                    mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val beforeUri = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null
                val afterUri = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null
                val textState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri)
                    ?: TextState.Text("")

                FeatureItem.BeforeAfterImage(
                    id = widgetIDGenerator.generate(),
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    enabled = true,
                    isUserPro = isAppPro,
                    placeholderMediaState = placeholderUri,
                    mediaStateBefore = beforeUri,
                    mediaStateAfter = afterUri,
                    textState = textState,
                    animationType = item.animationType
                )
            }
            else -> null
        }
    }
}
