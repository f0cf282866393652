/*
 * Stores the answers from a finished survey and then starts the survey paywall, inside a coroutine
 * bound to the activity's lifecycle. The data must be SurveyLibResultData.Paywall, or the cast
 * throws.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elvalia.surveylib.ui.result.SurveyLibResultData

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource

import kotlinx.coroutines.launch

internal fun SurveyFlow.surveyInitialize(
    activity: AppCompatActivity,
    data: SurveyLibResultData
) {
    activity.lifecycleScope.launch {
        val context = activity.applicationContext

        // The shared selection source is created from the application context only when absent, so
        // the !! below always finds it.
        SurveySelectionDataSource.instance
            ?: SurveySelectionDataSource(context).also {
                SurveySelectionDataSource.instance = it
            }

        SurveySelectionDataSource.instance!!.setSurveySelectionData(
            (data as SurveyLibResultData.Paywall).selectionMap
        )

        surveyStartPaywall(activity)
    }
}
