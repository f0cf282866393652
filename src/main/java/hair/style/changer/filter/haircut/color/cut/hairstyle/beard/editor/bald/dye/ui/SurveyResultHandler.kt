/*
 * Reacts to the survey's outcome: an Exit result finishes the activity, and a Paywall result runs
 * surveyInitialize with that result and the shared SurveyFlow.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import kotlinx.coroutines.launch

class SurveyResultHandler(
    private val activity: AppCompatActivity,
    private val surveyFlow: SurveyFlow
) : OneArgCallback<SurveyLibResultData, Unit> {

    override fun invoke(surveyResultData: SurveyLibResultData) {
        when (surveyResultData) {
            is SurveyLibResultData.Exit -> {
                activity.finish()
            }

            is SurveyLibResultData.Paywall -> {
                with(activity) {
                    // lifecycleScope cancels this coroutine if the activity is destroyed before
                    // the paywall step completes.
                    lifecycleScope.launch {
                        surveyFlow.surveyInitialize(this@with, surveyResultData)
                    }
                }
            }
        }
    }
}
