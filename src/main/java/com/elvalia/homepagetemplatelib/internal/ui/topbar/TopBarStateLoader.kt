/*
 * Builds the top bar's state from the template: the title text, the badge with its texts and
 * drawables, and the icons; then emits it again whenever the badge's visibility changes, with the
 * icons downloaded.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import com.elvalia.homepagetemplatelib.DrawableIds
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.StringIds
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarButtonsLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarIconLoader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import state.MediaStateResolver
import state.TextState
import state.TextStateResolver

/**
 * Each call to load emits states in a fixed order. First comes the state built from the template,
 * then the same state with its icons downloaded, then one state for each badge visibility value.
 */
internal class TopBarStateLoader(
    private val textStateResolver: TextStateResolver,
    private val mediaStateResolver: MediaStateResolver,
    private val topBarIconLoader: TopBarIconLoader,
    private val topBarButtonsLoader: TopBarButtonsLoader,
) {
    /**
     * replay = 1 hands a late collector the newest state. DROP_OLDEST keeps emit from ever
     * suspending, so a slow collector can miss intermediate states and see only the latest one.
     */
    private val mutableStates = MutableSharedFlow<TopBarState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Exposed read-only, so only load can emit.
     */
    val states: Flow<TopBarState> = mutableStates.asSharedFlow()

    /**
     * Suspends until the badge visibility flow completes; with no badge it returns right after the
     * second emit. Text that does not resolve becomes empty text. The badge's text and icon are
     * fixed resource ids, and visible stays null until the first visibility value arrives.
     */
    suspend fun load(topBar: HomePageTemplate.HomePageTemplateTopBar) {
        val initial = TopBarState(
            backgroundColor = topBar.backgroundColor,
            title = TopBarState.Title(
                textStateResolver.resolve(topBar.text.textUri) ?: TextState.Text(""),
                topBar.text.textColor,
                topBar.text.textSize
            ),
            badge = topBar.badge?.let {
                TopBarState.Badge(
                    deeplink = it.deeplink,
                    text = StringIds.hpt_top_bar_badge_text,
                    iconRes = DrawableIds.hpt_topbar_badge_icon,
                    textColor = it.textColor,
                    backgroundRes = it.backgroundColor,
                    visible = null
                )
            },
            icon = topBar.icon?.let(::toIcon),
            secondaryIcon = topBar.secondaryIcon?.let(::toIcon),
        )
        // Emitted before any download, so the bar can draw at once.
        mutableStates.emit(initial)
        // The two icons load one after the other, main then secondary, since each load call
        // suspends.
        val loaded = initial.copy(
            icon = initial.icon?.let { topBarIconLoader.load(it) },
            secondaryIcon = initial.secondaryIcon?.let { topBarIconLoader.load(it) },
        )
        mutableStates.emit(loaded)
        // Without a badge there is no visibility to follow.
        val badge = topBar.badge ?: return
        // Each value is copied onto loaded, so only badge.visible changes between these states.
        // loaded.badge is non-null here because it was built from this same template badge.
        topBarButtonsLoader.badgeVisibility(badge).collect { visible ->
            mutableStates.emit(loaded.copy(badge = loaded.badge?.copy(visible = visible)))
        }
    }

    /**
     * An icon whose uri does not resolve becomes null, which leaves that slot empty in the state
     * instead of failing the whole bar.
     */
    private fun toIcon(icon: HomePageTemplate.HomePageTemplateTopBar.Icon): TopBarState.Icon? {
        val image = mediaStateResolver.resolve(icon.iconUri) ?: return null
        return TopBarState.Icon(icon.deeplink, image, icon.iconColor)
    }
}
