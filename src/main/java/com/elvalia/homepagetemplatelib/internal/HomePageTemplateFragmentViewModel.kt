/*
 * Builds a home page from a template named by the request's remote key and JSON resource, and
 * exposes its container, top bar, widgets and floating action as separate state streams. The
 * streams come from the loaders, but only `setup()` feeds them, so nothing is emitted until it is
 * called. Each template emission is split into the four sections, and each section goes to its own
 * loader. Widget actions from the UI come back through `onWidgetAction`.
 */
package com.elvalia.homepagetemplatelib.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentRequest
import com.elvalia.homepagetemplatelib.internal.template.TemplateCreator
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsItemLoader
import container.state.ContainerState
import container.state.ContainerStateHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class HomePageTemplateFragmentViewModel(
    private val fragmentRequest: HomePageTemplateFragmentRequest,
    private val templateCreator: TemplateCreator,
    private val containerStateLoader: ContainerStateHolder,
    private val topBarStateLoader: TopBarStateLoader,
    private val widgetsItemLoader: WidgetsItemLoader,
    private val floatingActionStateLoader: FloatingActionStateLoader
) : ViewModel() {

    val containerState = containerStateLoader.state
    val topBarState = topBarStateLoader.states
    val floatingActionState = floatingActionStateLoader.states
    /**
     * `flowOn` moves only the upstream item source to the given context; collectors still receive
     * items in their own context.
     */
    val widgetItems = widgetsItemLoader.itemUpdatesSource.flowOn(Dispatchers.IO)

    /**
     * Only gallery actions are routed; any other `WidgetAction` launches a coroutine that does
     * nothing.
     */
    fun onWidgetAction(widgetsAction: WidgetAction) {
        viewModelScope.launch {
            // Gallery actions are handled by the gallery widget's state loader
            when (widgetsAction) {
                is WidgetAction.GalleryAction -> {
                    val galleryStateLoader = widgetsItemLoader.galleryStateLoader
                    when (widgetsAction) {
                        is WidgetAction.GalleryAction.GalleryRetryAction -> galleryStateLoader.loadWidgetContent()
                        is WidgetAction.GalleryAction.GalleryItemAction -> galleryStateLoader.handlePermissionResultAction(widgetsAction)
                    }
                }
            }
        }
    }

    /**
     * Each call starts another collection of the template flow, so repeated calls feed the loaders
     * from several collections at once.
     */
    fun setup() {
        viewModelScope.launch {
            // `collectLatest` cancels the block for an older template when a newer one arrives.
            // The inner launches run in a `coroutineScope` inside the block, so loads that have
            // already started are cancelled with it.
            templateCreator.createTemplate(fragmentRequest.remoteKey, fragmentRequest.jsonFileRes).collectLatest {
                coroutineScope {
                    val container = it.container
                    // Separate coroutines keep a slow or suspending loader from delaying the other
                    // sections, so the sections may finish in any order.
                    launch {
                        containerStateLoader.mutableState.emit(ContainerState(container.backgroundColor))
                    }
                    launch {
                        topBarStateLoader.load(it.topBar)
                    }
                    launch {
                        widgetsItemLoader.loadNewHomePage(it)
                    }
                    launch {
                        floatingActionStateLoader.load(it.floatingAction)
                    }
                }
            }
        }
    }
}
