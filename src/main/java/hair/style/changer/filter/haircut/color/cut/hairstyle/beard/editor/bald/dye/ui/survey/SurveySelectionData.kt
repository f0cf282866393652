/*
 * Serializable list of survey answer pairs. DEFAULT, an empty list, is the store's starting and
 * recovery value.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey

import kotlinx.serialization.Serializable

@Serializable
data class SurveySelectionData(
    val surveySelectionData: List<Pair<String, String>>
) {

    companion object {
        val DEFAULT = SurveySelectionData(surveySelectionData = emptyList())
    }
}
