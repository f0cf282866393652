/*
 * The old survey's questions and where they came from: remote config or the bundled JSON.
 */
package surveydata

import com.elvalia.surveylib.data.models.Response

sealed class SurveyDataResult(val data: Response) {
    class Remote(data: Response) : SurveyDataResult(data)
    class Local(data: Response) : SurveyDataResult(data)
}
