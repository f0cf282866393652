/*
 * Reads the survey answers saved in the shared SurveySelectionStore and turns them into segment
 * strings or a male flag. Each method first creates the store singleton against the application
 * context if it is still null, so any method may be called first. All three read the same list of
 * key/value pairs and look up the "userGender" and "userInterest" entries.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.surveynew

import android.content.Context
import surveyselection.SurveySelectionStore

class SurveyNewLibUserSegmentProvider(val context: Context) {
    suspend fun getUserSegment(): String? {
        // Shared selection store, created on first use
        if (SurveySelectionStore.instance == null) {
            SurveySelectionStore.instance = SurveySelectionStore(
                context.applicationContext,
                "surveynew_lib_selection_v1"
            )
        }
        val store = SurveySelectionStore.instance!!
        val selection = store.selectionRepository.getSurveySelectionData().surveySelectionData
        // An empty list means there are no answers yet, so the result is null. The result is
        // interest first, then gender: gender "female" and interest "hairstyle_x" give
        // "hairstyle_female".
        return if (selection.isNotEmpty()) {
            val gender = selection.find { it.first == "userGender" }?.second
            // Only the text before the first underscore is kept; a value with no underscore is
            // kept whole.
            val interest = selection.find { it.first == "userInterest" }?.second?.split("_")?.firstOrNull()
            if (gender != null && interest != null) "${interest}_${gender}" else null
        } else null
    }

    suspend fun isUserMale(): Boolean {
        if (SurveySelectionStore.instance == null) {
            SurveySelectionStore.instance = SurveySelectionStore(
                context.applicationContext,
                "surveynew_lib_selection_v1"
            )
        }
        val store = SurveySelectionStore.instance!!
        val selection = store.selectionRepository.getSurveySelectionData().surveySelectionData
        // Lowercasing lets "Male" match. A missing gender entry gives false.
        val gender = selection.find { it.first == "userGender" }?.second?.lowercase()
        return gender == "male"
    }

    suspend fun getPaywallUserSegment(): String? {
        if (SurveySelectionStore.instance == null) {
            SurveySelectionStore.instance = SurveySelectionStore(
                context.applicationContext,
                "surveynew_lib_selection_v1"
            )
        }
        val store = SurveySelectionStore.instance!!
        val selection = store.selectionRepository.getSurveySelectionData().surveySelectionData
        if (selection.isEmpty()) return null
        val gender = selection.find { it.first == "userGender" }?.second
        val interest = selection.find { it.first == "userInterest" }?.second?.split("_")?.firstOrNull()
        // If gender and interest are available and valid, return <gender>_<interest>
        if (gender != null && (gender == "male" || gender == "female") && interest != null) {
            return listOf(gender, interest).joinToString("_")
        }
        // Otherwise fall back to the interest alone (may be null)
        return interest
    }

    companion object {
        @JvmField
        var instance: SurveyNewLibUserSegmentProvider? = null
    }
}
