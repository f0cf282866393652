/*
 * Gives JsonDataToTemplateDataMapper the image size of a horizontal list item, as dimension
 * resources; both themes use the same size.
 */
package horizontals

import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme

class HorizontalsMapper {
    fun imageWidth(theme: TemplateTheme): Int = DimenIds.hpt_horizontals_item_width

    fun imageHeight(theme: TemplateTheme): Int = DimenIds.hpt_horizontals_item_height
}
