/*
 * Keeps the survey's question list and exposes the flow state as LiveData. When created, it
 * restores the questions and the current data type from the SavedStateHandle if a non-empty saved
 * state exists. Otherwise it starts loading them in viewModelScope.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Main ViewModel for survey flow.
 * Handles questions logic and state management.
 */
internal class SurveyViewModel(
    val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Points to the same instance as stateLiveData, which starts in Idle.
     */
    val state: MutableLiveData<SurveyLibState>
    val stateLiveData: MutableLiveData<SurveyLibState> = MutableLiveData(SurveyLibState.Idle())
    var currentKey: String = "unknown"
    val questions: ArrayList<QuestionFragmentData> = ArrayList()
    private var loadJob: Job? = null

    init {
        state = stateLiveData

        // Check if there is a saved state
        val surveySavedState: SurveySavedState? = savedStateHandle["surveySavedStateKey"]
        if (surveySavedState == null || surveySavedState.questions.isEmpty()) {
            // Loading runs in a coroutine, so the list isn't filled yet when init returns; the
            // coroutine is cancelled when the view model is cleared.
            loadJob = viewModelScope.launch {
                initializeQuestions(appContext, savedStateHandle)
            }
        } else {
            // Re-save the same object to process events
            savedStateHandle["surveySavedStateKey"] = surveySavedState

            // Set current survey key to track current questions
            currentKey = surveySavedState.dataType

            // Questions megalist
            questions.clear()
            questions.addAll(
                elements = surveySavedState.questions
            )
        }
    }

    /**
     * Returns a shuffled copy of [list] when [shuffle] is true, otherwise [list] itself.
     */
    fun <T> shuffleIfNeeded(list: List<T>?, shuffle: Boolean?): List<T>? {
        // A null shuffle flag counts as false, and a null list stays null.
        return if (shuffle == true) list?.shuffled() else list
    }

    fun getQuestionText(index: Int): String {
        // Returns the question's user property key, which callers log as the question text; an
        // index outside the list throws IndexOutOfBoundsException.
        return questions[index].userPropKey
    }

    fun <T> List<T>?.shuffleIfRandom(shuffle: Boolean?): List<T>? = shuffleIfNeeded(this, shuffle)

    /** The id a question is logged under: its user property key. */
    fun getQuestionId(questionIndex: Int): String = getQuestionText(questionIndex)

    /** Loads the questions again only when none were loaded yet. */
    suspend fun loadData() {
        loadJob?.join()
        if (questions.isEmpty()) initializeQuestions(appContext, savedStateHandle)
    }
}
