/*
 * Supplies the empty default whenever the stored file can't be read, dropping both the corrupt
 * contents and the exception.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey

import androidx.datastore.core.CorruptionException

class SurveyCorruptionHandler : (CorruptionException) -> SurveySelectionData {
    override fun invoke(it: CorruptionException): SurveySelectionData {
        return SurveySelectionData.DEFAULT
    }
}
