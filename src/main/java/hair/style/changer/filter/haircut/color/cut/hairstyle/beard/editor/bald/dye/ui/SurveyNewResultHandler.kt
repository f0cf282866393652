/*
 * Continues the new onboarding survey flow. The survey's returned data is not read here. The
 * handler only starts initialize on the shared SurveyNewFlow, in the activity's
 * lifecycleScope so it is cancelled with the activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callback.OneArgCallback
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import kotlinx.coroutines.launch

class SurveyNewResultHandler(
    private val activity: AppCompatActivity,
    private val surveyNewFlow: SurveyNewFlow
) : OneArgCallback<OnboardingSurveyFragmentData, Unit> {

    override fun invoke(surveyNewResultData: OnboardingSurveyFragmentData) {
        with(activity) {
            lifecycleScope.launch {
                surveyNewFlow.initialize(this@with)
            }
        }
    }
}
