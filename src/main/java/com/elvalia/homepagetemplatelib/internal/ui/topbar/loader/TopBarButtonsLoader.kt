/*
 * Follows whether the top bar's badge shows, as the template's badge gives it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader

import com.elvalia.homepagetemplatelib.HomePageTemplate
import kotlinx.coroutines.flow.Flow

internal class TopBarButtonsLoader {
    fun badgeVisibility(badge: HomePageTemplate.HomePageTemplateTopBar.Badge): Flow<Boolean> = badge.visibility()
}
