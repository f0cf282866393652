/*
 * States of the survey flow: idle, loading, or done with a result.
 */
package com.elvalia.surveylib.ui

import com.elvalia.surveylib.ui.result.SurveyLibResultData

sealed class SurveyLibState {
    class Idle : SurveyLibState()
    class Loading : SurveyLibState()
    data class ResultReady(val resultData: SurveyLibResultData) : SurveyLibState()
}
