/*
 * Works out the home screen's AI avatar banner state by joining the first stored cosplay result
 * with the saved banner data and publishing the outcome as a state flow. The collection is started
 * once from init and runs until the view model is cleared. It rewrites the saved banner data
 * whenever that data no longer matches the result. It then maps the saved visibility and
 * completion flags to Hidden, InProgress or Completed. The public actions hand banner changes to
 * the session state provider and recheck unsuccessful results, each in its own coroutine on
 * viewModelScope.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner.AiAvatarBannerData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.cosplay.store.CosplayResultStore

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val sessionStateProvider: AiAvatarBannerSessionStateProvider,
) : ViewModel() {


    // Shared store instance, created on first use from the application context
    private val resultStore: CosplayResultStore = run {
        if (CosplayResultStore.instance == null) {
            CosplayResultStore.instance = CosplayResultStore(appContext.applicationContext)
        }
        // The branch above assigns the instance when it is missing, so later view models reuse the
        // same store.
        CosplayResultStore.instance!!
    }

    private val galbeRioCheckProcess = GalbeRioUseCaseCheckProcess(appContext)
    private val mutableUiState = MutableStateFlow(
        HomeUiState(
            HomeUiState.AiAvatarBannerState.Hidden()
        )
    )
    val uiState = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            val resultsFlow = resultStore.observeResults()
            // This data store flow re-emits after every banner save, so a write made below feeds
            // back into the combine.
            val dataSourceFlow = sessionStateProvider.dataSource.getAiAvatarBannerData()
            resultsFlow
                .map { it.firstOrNull() }
                .combine(dataSourceFlow) { mostRecentResult, dataSource ->
                    if (mostRecentResult == null) {
                        HomeUiState.AiAvatarBannerState.Hidden()
                    } else {
                        // A result counts as completed only when it is both uploaded and
                        // successful.
                        val isConsideredCompleted =
                            mostRecentResult.isUploaded && mostRecentResult.isSuccessful

                        // Saved banner data is outdated when nothing is stored yet, it belongs to another
                        // result, or the result has completed since it was stored
                        val isFirstTimeLoadingBanner =
                            !((dataSource.correlationId.isNotEmpty() || dataSource.packName.isNotEmpty()) && dataSource.correlationId == mostRecentResult.correlation_id && (if (isConsideredCompleted) dataSource.isCompleted else true))

                        // For example, saved correlationId "a" against a result with
                        // correlation_id "b" gives true, so fresh data for "b" is saved. If both
                        // ids are "b" and the result is completed but the saved data is not, the
                        // result is also true.
                        if (isFirstTimeLoadingBanner) {
                            val data = AiAvatarBannerData(
                                isCompleted = isConsideredCompleted,
                                visibilityState = AiAvatarBannerData.AiBannerVisibilityState.VISIBLE,
                                createdAt = mostRecentResult.startTime!!,
                                correlationId = mostRecentResult.correlation_id!!,
                                packName = mostRecentResult.uploadArgument.path ?: "aiAvatar"
                            )
                            sessionStateProvider.dataSource.saveAiAvatarBannerData(
                                data
                            )
                        }

                        // This check uses the dataSource value received in this pass, not the data
                        // just saved. The state for the new data arrives on the next emission.
                        if (dataSource.visibilityState == AiAvatarBannerData.AiBannerVisibilityState.VISIBLE) {
                            if (dataSource.isCompleted) {
                                HomeUiState.AiAvatarBannerState.Completed(mostRecentResult)
                            } else {
                                HomeUiState.AiAvatarBannerState.InProgress(mostRecentResult)
                            }
                        } else {
                            HomeUiState.AiAvatarBannerState.Hidden()
                        }
                    }
                }.collectLatest { newState ->
                    mutableUiState.value = mutableUiState.value.copy(
                        aiAvatarBannerState = newState
                    )
                }
        }
    }

    /**
     * Launched on viewModelScope, so the dismissal is dropped if the view model is cleared before
     * it runs.
     */
    fun dismissAiAvatarBanner() {
        viewModelScope.launch {
            sessionStateProvider.dismissAiAvatarBanner()
        }
    }

    fun hideBannerOnlyForCurrentSession() {
        viewModelScope.launch {
            sessionStateProvider.hideBannerInSessionOnLoading()
        }
    }

    /**
     * Reads one snapshot of the results and does not keep observing. For each result that is not
     * successful, it asks the face swap check process to recheck it using the result's upload
     * argument. Nothing happens when the snapshot is null.
     */
    fun syncCosplayResult() {
        viewModelScope.launch {
            resultStore.observeResults().first()?.forEach { result ->
                if (result.isSuccessful.not()) {
                    galbeRioCheckProcess.checkResults(
                        uploadBaseArg = result.uploadArgument
                    )
                }
            }
        }
    }
}
