/*
 * Builds the home page floating action from JSON data. The deep link is kept as it is and its
 * label is looked up in the defaults map. The text color, icon and background always come from
 * fixed library resources.
 */
package homepage

import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.R
import template.json.FloatingActionJsonData

class FloatingActionMapper(
    private val floatingActionDefaults: FloatingActionDefaults
) {
    fun toFloatingAction(
        floatingActionJsonData: FloatingActionJsonData?
    ): HomePageTemplate.HomePageTemplateFloatingAction? {
        if (floatingActionJsonData == null) {
            return null
        }

        val actionDeepLink = floatingActionJsonData.deeplink
        // A deep link that has no entry in textUris gets an empty label rather than null.
        val fabText = floatingActionDefaults.textUris[actionDeepLink] ?: ""

        return HomePageTemplate.HomePageTemplateFloatingAction(
            R.color.hpt_floating_action_text_color,
            R.drawable.hpt_floating_action_icon,
            R.drawable.hpt_floating_action_background,
            actionDeepLink,
            fabText
        )
    }
}
