/*
 * Gives JsonDataToTemplateDataMapper the colours of a horizontal list item for the theme: its
 * background (the template's imageWidth) and its text (the template's imageHeight).
 */
package horizontals

import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme

class HorizontalsMapper {
    fun imageWidth(theme: TemplateTheme): Int = when (theme) {
        TemplateTheme.LIGHT -> ColorIds.hpt_horizontals_item_background_color_light
        TemplateTheme.DARK -> ColorIds.hpt_horizontals_item_background_color
    }

    fun imageHeight(theme: TemplateTheme): Int = when (theme) {
        TemplateTheme.LIGHT -> ColorIds.hpt_horizontals_item_text_color_light
        TemplateTheme.DARK -> ColorIds.hpt_horizontals_item_text_color
    }
}
