/*
 * Fetches survey data once, records its source in currentKey, converts each question into
 * QuestionFragmentData appended to questions, and stores a SurveySavedState snapshot under
 * "surveySavedStateKey".
 */
package com.elvalia.surveylib.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.elvalia.surveylib.data.models.Skip
import com.elvalia.surveylib.data.repository.SurveyRepository
import surveydata.SurveyDataResult

/**
 * Loads the questions, stores them in the view model and saves them to the saved state handle.
 */
internal suspend fun SurveyViewModel.initializeQuestions(appContext: Context,
                                                         savedStateHandle: SavedStateHandle) {
    // Fetch data from the repository and determine the current key based on the result
    val result = SurveyRepository(appContext).getData()!!
    // Each question's questionIndex is its position and questionCount is the total, so three
    // questions give indices 0 to 2, each with count 3; a null multiple becomes false and a null
    // skip becomes Skip.default.
    currentKey = when (result) {
        is SurveyDataResult.Remote -> "remote"
        is SurveyDataResult.Local -> "locale"
    }
    // Map raw data to list of question fragment state objects
    questions.addAll(
        result
            .data
            .questions
            .mapIndexed { index, data ->
                QuestionFragmentData(
                    questionIndex = index,
                    questionCount = result.data.questions.size,
                    question = data.question,
                    multiple = data.multiple ?: false,
                    userPropKey = data.userPropKey,
                    skip = data.skip ?: Skip.Default,
                    answers = data.answers.shuffleIfRandom(data.randomize)!!,
                    femaleAnswers = data.femaleAnswers.shuffleIfRandom(data.randomize),
                    maleAnswers = data.maleAnswers.shuffleIfRandom(data.randomize)
                )
            }
    )
    // Saved after addAll, so the snapshot holds the whole list, tagged "remote" or "locale".
    savedStateHandle.set(
        "surveySavedStateKey",
        SurveySavedState(
            questions = questions,
            dataType = currentKey
        )
    )
}
