/*
 * The onboarding survey's store, one per process: the allow-app-usage flag and the saved answers,
 * in DataStore files named after the survey (null: the default files). The callers reach the one
 * data source under the names dataSource, selectionRepository, apiService and preferences.
 */
package surveyselection

import android.content.Context
import com.elvalia.surveynewlib.newsurvey.surveylib.data.SurveyLibDataSource

internal class SurveySelectionStore(context: Context, id: String?) {

    val dataSource: SurveyLibDataSource = SurveyLibDataSource.getOrCreate(context, id)
    val selectionRepository: SurveyLibDataSource get() = dataSource
    val apiService: SurveyLibDataSource get() = dataSource
    val preferences: SurveyLibDataSource get() = dataSource

    companion object {
        var instance: SurveySelectionStore? = null
    }
}
