/*
 * Holds the onboarding survey state shared by the screens: the parsed step list, the chosen gender
 * and the answer map as state flows, the survey id, where the questions came from, and the step
 * count. getOnboardingList has to run first. It loads the questions once through SurveyRepository,
 * turns each one into a single- or multi-selection step, and caches the result, so later calls get
 * the same objects back. resetAnswers then changes those cached steps in place, and executeResult
 * sends the answers collected in OnboardingEvents to the shared SurveySelectionStore.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import analytics.onboarding.OnboardingEvents

import com.elvalia.surveynewlib.newsurvey.data.datasource.DataSourceConfig
import com.elvalia.surveynewlib.newsurvey.data.model.ResponseModel
import com.elvalia.surveynewlib.newsurvey.data.repository.SurveyRepository
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepListData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyJsonSourceConfig
import com.elvalia.surveynewlib.newsurvey.onboarding.model.PageSelectionType
import com.elvalia.surveynewlib.newsurvey.onboarding.model.toMultiSelectionAnswers
import com.elvalia.surveynewlib.newsurvey.onboarding.model.toSingleSelectionAnswers
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import surveyselection.SurveySelectionStore

class OnboardingViewModel(
    private val appContext: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Null until getOnboardingList builds it; after that, every later getOnboardingList call
     * returns this same instance.
     */
    var stepListData: OnboardingStepListData? = null
    val genderState = MutableStateFlow(GenderType.NOT_TO_SAY.gender)
    /**
     * The map is mutable, so changing its entries in place keeps the same reference and the flow
     * emits no new value.
     */
    val answersState = MutableStateFlow(mutableMapOf<String, ArrayList<Pair<Int, String>>>())
    /**
     * Read only when executeResult has to create the shared store; an existing store keeps the id
     * it was created with.
     */
    var surveyId: String? = null
    /**
     * Set by getOnboardingList to "remote", "locale" or "unknown", depending on the response type
     * the repository returns.
     */
    var sourceType = "unknown"
    /**
     * Starts at 4 and is replaced once getOnboardingList has run.
     */
    var stepCount = 4

    /**
     * Clears the selections of every step whose userPropKey equals targetUserProp, for both step
     * types, so duplicate keys are all reset; does nothing before the list is loaded.
     */
    fun resetAnswers(targetUserProp: String) {
        stepListData?.stepSelectionDataList?.forEach { item ->
            if (item is OnboardingStepSingleSelectionData && item.userPropKey == targetUserProp) {
                item.answers?.forEach { answer ->
                    answer.isSelected = false
                }
            }
            if (item is OnboardingStepMultiSelectionData && item.userPropKey == targetUserProp) {
                item.answers?.forEach { answer ->
                    answer.isSelected = false
                }
                // The running count must go back to zero along with the flags, or it would
                // disagree with the cleared answers.
                item.selectedCount = 0
            }
        }
    }

    /**
     * In mock mode nothing is sent; otherwise any exception is swallowed, so the caller never
     * learns whether the save worked.
     */
    suspend fun executeResult(mockMode: Boolean) {
        try {
            if (mockMode) {
                return
            }
            withContext(Dispatchers.IO) {
                // The first call creates the singleton with the application context and current
                // surveyId, and later calls reuse it even if surveyId has changed since.
                if (SurveySelectionStore.instance == null) {
                    SurveySelectionStore.instance = SurveySelectionStore(appContext.applicationContext, surveyId)
                }
                val store = SurveySelectionStore.instance!!
                store.apiService.setSurveySelectionData(OnboardingEvents.answers)
            }
        } catch (e: Exception) {
            // Failures while saving the selections are ignored.
        }
    }

    /**
     * Returns the cached list if there is one; otherwise it reads the configured remote-config key
     * or raw resource through the repository, records the source, and maps each question by index
     * into a step.
     */
    suspend fun getOnboardingList(appContext: Context, sourceConfig: OnboardingSurveyJsonSourceConfig): OnboardingStepListData? {
        stepListData?.let {
            return it
        }

        val dataSourceConfig = DataSourceConfig(
            sourceConfig.remoteConfigJsonKey,
            sourceConfig.jsonRawResourceId
        )
        val repository = SurveyRepository(appContext, dataSourceConfig)
        val dataModel = repository.getData()

        sourceType = when (dataModel) {
            is ResponseModel.RemoteConfig -> "remote"
            is ResponseModel.Resource -> "locale"
            // A null response leaves stepListData null, so this returns null.
            null -> "unknown"
        }

        dataModel?.response?.let { response ->
            stepListData = OnboardingStepListData(
                stepSelectionDataList = response.questions.mapIndexed { index, question ->
                    // Unknown selection types fall back to single selection.
                    val selectionType =
                        PageSelectionType.entries.firstOrNull { it.pageType == question.selectionType }
                            ?: PageSelectionType.SINGLE_SELECTION

                    when (selectionType) {
                        // Each step carries its zero-based index and the total question count; for
                        // example, the third of five questions gets step 2 and stepCount 5, and
                        // the general, female and male answer lists are converted separately.
                        PageSelectionType.SINGLE_SELECTION -> {
                            OnboardingStepSingleSelectionData(
                                step = index,
                                stepCount = response.questions.size,
                                question = question.question,
                                userPropKey = question.userPropKey,
                                answers = question.answers.toSingleSelectionAnswers(),
                                femaleAnswers = question.femaleAnswers.toSingleSelectionAnswers(),
                                maleAnswers = question.maleAnswers.toSingleSelectionAnswers()
                            )
                        }

                        PageSelectionType.MULTIPLE_SELECTION -> {
                            // Multi-selection steps start with nothing counted as selected.
                            OnboardingStepMultiSelectionData(
                                step = index,
                                stepCount = response.questions.size,
                                question = question.question,
                                userPropKey = question.userPropKey,
                                answers = question.answers.toMultiSelectionAnswers(),
                                femaleAnswers = question.femaleAnswers.toMultiSelectionAnswers(),
                                maleAnswers = question.maleAnswers.toMultiSelectionAnswers(),
                                selectedCount = 0
                            )
                        }

                    }
                }
            )
        }
        // With nothing loaded this becomes 3, not the starting 4; with five questions it becomes
        // 5.
        stepCount = stepListData?.stepSelectionDataList?.size ?: 3
        return stepListData
    }

    /** The step list for the survey's JSON source; see [getOnboardingList]. */
    suspend fun loadStepListData(appContext: Context, sourceConfig: OnboardingSurveyJsonSourceConfig) =
        getOnboardingList(appContext, sourceConfig)

    /** Saves the answers when the survey ends on its last step; leaving it at the first saves nothing. */
    suspend fun updateStepState(mockMode: Boolean) = executeResult(mockMode)

    suspend fun updateStep(back: Boolean) = executeResult(back)
}
