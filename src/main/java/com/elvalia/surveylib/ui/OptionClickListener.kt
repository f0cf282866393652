/*
 * Records the chosen answer for the current question and moves the survey to the next question.
 */
package com.elvalia.surveylib.ui

import analytics.SurveyAnalytics
import android.view.View
import com.elvalia.surveylib.data.models.Answer

/**
 * Click listener for answer options
 */
internal class OptionClickListener(
    private val singleSelectFragment: SingleSelectFragment,
    private val index: Int,
    private val answer: Answer,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Question and answer indexes are logged 1-based, and the answer is logged by its user
        // property value rather than its display text.
        SurveyAnalytics.logAnswer(
            index = singleSelectFragment.questionIndex + 1,
            answerText = answer.userPropValue,
            answerIndex = (index + 1).toString(),
            questionText = singleSelectFragment.viewModel.getQuestionText(singleSelectFragment.questionIndex),
            eventKey = "buttonClick"
        )
        singleSelectFragment.goToNextQuestion()
    }
}
