/*
 * Builds the top bar's icons from the template JSON for the theme, and tells whether the top
 * bar's pro badge shows: only while the user isn't pro.
 */
package topbar

import android.content.Context
import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import environment.AcquisitionEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import template.json.TemplateJsonDataModel

class TopBarMapper(private val context: Context) {

    fun toIcon(
        icon: TemplateJsonDataModel.TopBarJsonData.Icon?,
        theme: TemplateTheme
    ): HomePageTemplate.HomePageTemplateTopBar.Icon? = icon?.let {
        HomePageTemplate.HomePageTemplateTopBar.Icon(
            deeplink = it.deeplink,
            iconUri = it.iconUri ?: "",
            iconColor = when (theme) {
                TemplateTheme.LIGHT -> ColorIds.hpt_top_bar_text_color_light
                TemplateTheme.DARK -> ColorIds.hpt_top_bar_text_color
            }
        )
    }

    fun badgeVisibility(): Flow<Boolean> =
        AcquisitionEnvironment.getInstance(context).isAppProAsFlow.map { isPro -> !isPro }
}
