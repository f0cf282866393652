/*
 * Maps a single_wide_card JSON group to the template's wide card: missing texts and image become
 * empty strings, colours follow the theme.
 */
package widecard

import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.SingleWideCardItemJsonData

/**
 * Holds no state: createSingleWideCard reads only its two arguments, so one instance can map any
 * number of groups.
 */
class SingleWideCardMapper {
    /**
     * Arguments go to the card by position: deeplink, pro flag, background colour, image, then
     * title, subtitle and CTA each followed by its default, then text colour and the two text
     * sizes. For example, an item whose subtitleTextUri is null gets "" in the subtitle slot, and
     * its other fields pass through unchanged.
     */
    fun createSingleWideCard(
        item: SingleWideCardItemJsonData,
        theme: TemplateTheme
    ): HomePageTemplate.HomePageTemplateSingleWideCard =
        HomePageTemplate.HomePageTemplateSingleWideCard(
            item.deeplink,
            item.isPro,
            when (theme) {
                // Neither when has an else branch, so both compile only while they cover every
                // TemplateTheme value.
                TemplateTheme.LIGHT -> ColorIds.hpt_single_card_background_color_light
                TemplateTheme.DARK -> ColorIds.hpt_single_card_background_color
            },
            item.imageMediaUri ?: "",
            item.titleTextUri ?: "",
            item.titleTextDefaultUri ?: "",
            item.subtitleTextUri ?: "",
            item.subtitleTextDefaultUri ?: "",
            item.ctaTextUri ?: "",
            item.ctaTextDefaultUri ?: "",
            when (theme) {
                // The text colour follows the same rule as the background: LIGHT picks the _light
                // resource and DARK the unsuffixed one.
                TemplateTheme.LIGHT -> ColorIds.hpt_single_card_text_color_light
                TemplateTheme.DARK -> ColorIds.hpt_single_card_text_color
            },
            DimenIds.hpt_single_card_title_text_size,
            DimenIds.hpt_single_card_subtitle_text_size
        )
}
