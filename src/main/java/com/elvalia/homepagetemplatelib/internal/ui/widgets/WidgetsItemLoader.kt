/*
 * Turns a home page template into the list of widget states the UI shows, in two phases. First
 * each template item is mapped, through the loader for its type, to zero or more initial widgets,
 * and that list is published at once. Then each widget's loader supplies a flow of content
 * updates, and these are merged into one working list that is re-published on every change. The
 * shared flow keeps only the latest list. loadNewHomePage must run in a coroutine that stays alive
 * while content loads, because emitAll suspends until the merged flow completes.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.util.Log
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.utils.extensions.addIfNotNull
import app.logging.ErrorReporter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds one state loader per widget kind. Each loader both builds the initial state from a
 * template item and later streams that widget's loaded content.
 */
internal class WidgetsItemLoader(
    private val carouselStateLoader: CarouselStateLoader,
    private val toolsStateLoader: ToolsStateLoader,
    private val boxedToolsStateLoader: BoxedToolsStateLoader,
    private val titleStateLoader: TitleStateLoader,
    private val featuresStateLoader: FeatureStateLoader,
    private val horizontalsStateLoader: HorizontalStateLoader,
    private val horizontalSquareStateLoader: HorizontalSquareStateLoader,
    val galleryStateLoader: GalleryStateLoader,
    private val singleCardWithTransitiveImagesStateLoader: SingleCardWithTransitiveImagesStateLoader,
    private val singleCardWithMotionImagesStateLoader: SingleCardWithMotionImagesStateLoader,
    private val singleWideCardStateLoader: SingleWideCardStateLoader,
    private val proCardStateLoader: ProCardStateLoader
) {

    /**
     * replay = 1 hands the newest list to any collector that subscribes late. DROP_OLDEST means
     * emit never suspends: a slow collector can miss intermediate lists but always ends on the
     * latest one.
     */
    private val itemUpdates =
        MutableSharedFlow<List<Widget>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Read-only view, so only this class can publish lists.
     */
    val itemUpdatesSource: Flow<List<Widget>> = itemUpdates

    /**
     * Publishes the initial states first and then keeps emitting merged content updates. It does
     * not return until every widget's update flow has completed.
     */
    suspend fun loadNewHomePage(template: HomePageTemplate) {

        // create initial ui states of all widget items
        val initialStates = arrayListOf<Widget>()
        // Widgets are appended in template order, so the template decides the on-screen order,
        // with a section's title placed directly before its content.
        template.templateItems.forEach {
            when (it) {
                is HomePageTemplate.HomePageTemplateCarousel -> {
                    initialStates.addIfNotNull(carouselStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateFeature -> {
                    // A null title adds nothing, so such a section appears without a header. The
                    // feature loader returns a list, so one feature item can add several widgets.
                    initialStates.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialStates.addAll(featuresStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateGallery -> {
                    initialStates.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialStates.addIfNotNull(galleryStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateHorizontal -> {
                    initialStates.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialStates.addIfNotNull(horizontalsStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateTool -> {
                    // The tools and boxed-tools loaders return a non-null widget, so these items
                    // always add exactly one widget.
                    initialStates.add(toolsStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateBoxedTool -> {
                    initialStates.add(boxedToolsStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateHorizontalSquare -> {
                    initialStates.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialStates.addIfNotNull(horizontalSquareStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages -> {
                    initialStates.addIfNotNull(singleCardWithTransitiveImagesStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateSingleCardWithMotionImages -> {
                    initialStates.addIfNotNull(singleCardWithMotionImagesStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateSingleWideCard -> {
                    initialStates.addIfNotNull(singleWideCardStateLoader.loadInitialState(it))
                }

                is HomePageTemplate.HomePageTemplateProCard -> {
                    initialStates.addIfNotNull(proCardStateLoader.loadInitialState(it))
                }
            }
        }

        // give initial ui states to the ui
        itemUpdates.emit(initialStates)

        // load widget contents and update all widget states at once
        val newUpdates = loadWidgetContents(initialStates)
        // Each merged list from the content flows replaces the initial list as the published
        // value.
        itemUpdates.emitAll(newUpdates)
    }

    /**
     * Loads widget contents for each home page template items.
     */
    private suspend fun loadWidgetContents(currentStates: ArrayList<Widget>): Flow<List<Widget>> {

        // updates are applied to a copy of the given states
        val widgetStates = currentStates.toMutableList()
        // Builds one update flow per widget, in list order. Title widgets also get their own flow,
        // and the gallery loader takes no input state.
        val updateFlows = widgetStates.map { loadingWidget ->
            when (loadingWidget) {
                is Widget.CarouselWidget -> {
                    carouselStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.FeatureWidget -> {
                    featuresStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.TitleWidget -> {
                    titleStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.ToolsWidget -> {
                    toolsStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.BoxedToolsWidget -> {
                    boxedToolsStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.HorizontalWidget -> {
                    horizontalsStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.GalleryWidget -> {
                    galleryStateLoader.loadWidgetContent().filterNotNull()
                }

                is Widget.HorizontalSquareWidget -> {
                    horizontalSquareStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.SingleCardWithTransitiveImagesWidget -> {
                    singleCardWithTransitiveImagesStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.SingleCardWithMotionImagesWidget -> {
                    singleCardWithMotionImagesStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.SingleWideCardWidget -> {
                    singleWideCardStateLoader.loadWidgetContent(loadingWidget)
                }

                is Widget.ProCardWidget -> {
                    proCardStateLoader.loadWidgetContent(loadingWidget)
                }
            }
        }

        // combine emits nothing until every flow has produced at least one value. After that, any
        // single flow's emission re-runs this block with the latest value from each. For example,
        // with widgets A, B and C, the first merge waits for A1, B1 and C1. A later B2 then
        // arrives as [A1, B2, C1], and each item is written back by id.
        return combine(updateFlows) { updatedStates ->
            updatedStates.forEach { updatedItem ->
                val oldStateIndex = widgetStates.indexOfFirst {
                    it.widgetId == updatedItem.widgetId
                }

                // An update whose id is absent from the working list leaves the list unchanged and
                // is only reported.
                if (oldStateIndex != -1) {
                    widgetStates[oldStateIndex] = updatedItem
                } else {
                    val throwable =
                        IllegalStateException("Widgets update is trying to update non-exist item in the list.")
                    // With no listener registered, the report would be dropped silently, so a log
                    // line at least records that reporting is not set up.
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.onError(throwable)
                }
            }

            // Disabled widgets are left out of the published list but stay in widgetStates. This
            // way a later update can still find them by id and bring them back once they become
            // enabled.
            widgetStates.filter {
                it.enabled
            }
        }
    }
}
