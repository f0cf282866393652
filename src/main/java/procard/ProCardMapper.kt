/*
 * Maps a pro_card JSON group to the template's pro card: missing texts and image become empty
 * strings, colours follow the theme.
 */
package procard

import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.ProCardJsonData

/**
 * Has no state: each call reads only its two arguments.
 */
class ProCardMapper {
    /**
     * Arguments go by position into HomePageTemplateProCard in this order: deeplink, background
     * colour, image, title, default title, subtitle, default subtitle, text colour, title size,
     * subtitle size. Only the image and text fields are turned from null to "". The deeplink is
     * passed unchanged.
     */
    fun createProCard(item: ProCardJsonData, theme: TemplateTheme): HomePageTemplate.HomePageTemplateProCard =
        HomePageTemplate.HomePageTemplateProCard(
            item.deeplink,
            when (theme) {
                // This `when` is used as a value and has no else, so it compiles only while it
                // covers every TemplateTheme. A new theme constant must get a branch here and in
                // the text colour below.
                TemplateTheme.LIGHT -> ColorIds.hpt_single_card_background_color_light
                TemplateTheme.DARK -> ColorIds.hpt_single_card_background_color
            },
            item.imageMediaUri ?: "",
            item.titleTextUri ?: "",
            item.titleTextDefaultUri ?: "",
            item.subtitleTextUri ?: "",
            item.subtitleTextDefaultUri ?: "",
            when (theme) {
                // Picks the text colour the same way as the background, so light-theme cards pair
                // the _light background with the _light text.
                TemplateTheme.LIGHT -> ColorIds.hpt_single_card_text_color_light
                TemplateTheme.DARK -> ColorIds.hpt_single_card_text_color
            },
            DimenIds.hpt_single_card_title_text_size,
            DimenIds.hpt_single_card_subtitle_text_size
        )
}
