/*
 * Handles the skip button on a single-select question. It logs a skip event for the question, then
 * either ends the survey or moves on, depending on the question's skip action.
 */
package com.elvalia.surveylib.ui

import analytics.SurveyAnalytics
import android.view.View
import com.elvalia.surveylib.data.models.SkipAction
import com.elvalia.surveylib.ui.result.SurveyLibResultData

/**
 * Skip button click listener
 */
internal class SkipClickListener(
    private val singleSelectFragment: SingleSelectFragment,
    private val fragmentData: QuestionFragmentData,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val questionText: String =
            singleSelectFragment.viewModel.getQuestionText(singleSelectFragment.questionIndex)
        // The question index is sent 1-based, with no answer text or answer index because nothing
        // was chosen.
        SurveyAnalytics.logAnswer(
            index = singleSelectFragment.questionIndex + 1,
            answerText = null,
            answerIndex = null,
            questionText = questionText,
            eventKey = "skip"
        )
        // A Complete skip records the answers given so far as exit answers and hands them to the
        // parent in a Paywall result, which ends the question flow; the parent must be a
        // SurveyFragment.
        if (fragmentData.skip.action == SkipAction.Complete) {
            SurveyAnalytics.clearSelections()
            // Return paywall result to the parent survey fragment
            (singleSelectFragment.parentFragment as SurveyFragment).submitResult(
                SurveyLibResultData.Paywall(
                    selectionMap = SurveyAnalytics.userAnswers
                )
            )
        } else {
            singleSelectFragment.goToNextQuestion()
        }
    }
}
