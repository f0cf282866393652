/*
 * Holds the share screen's state: a player controller, a download repository, a video file creator
 * and an analytics-backed event tracker, plus LiveData for share, save and player view state.
 * togglePlayback reads the controller's playerStateFlow and acts on the player.
 * combinedPlayerState exposes the controller's filteredPositions flow as LiveData. onCleared
 * releases the player, then the file box client's work, storage, subjects and cache, and only then
 * the base class.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.filebox.ClearFolderCompletable
import app.share.SaveUiState
import app.share.ShareState
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.operators.completable.CompletableCreate
import javax.inject.Inject
import media.VideoFileCreator

class VideoShareViewModel @Inject constructor(appContext: Application) : BaseViewModel() {

    lateinit var context: Context

    private val playerHolder = VideoSharePlayerController(appContext)
    private val videoDownloadRepository = VideoDownloadRepository(appContext)
    private val shareRepository = VideoFileCreator(appContext)
    private val saveRepository: ShareEventTracker

    init {
        // The analytics tracker is a lazily created shared instance.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        // The tracker is built only after the shared instance has been set just above.
        saveRepository = ShareEventTracker(AnalyticsTracker.instance!!)
    }

    internal val shareStateLiveData = MutableLiveData<ShareState>(ShareState.Idle)
    /**
     * Each alias is the same MutableLiveData object, so writes through either name reach the same
     * observers.
     */
    internal val shareState: MutableLiveData<ShareState> = shareStateLiveData

    internal val saveStateLiveData = MutableLiveData<SaveUiState>(SaveUiState.Idle)
    internal val saveState: MutableLiveData<SaveUiState> = saveStateLiveData

    /**
     * Starts with no download result, ReadyState playback and the tap-anywhere view shown. The !!
     * in togglePlayback relies on this value never being null.
     */
    internal val playerStateLiveData =
        MutableLiveData(
            VideoShareFragmentPlayerViewState(
                videoDownloadState = null,
                playerPlaybackState = VideoShareState.ReadyState.INSTANCE,
                showTapAnywhereView = true,
            ),
        )

    internal val playerState = playerStateLiveData

    /**
     * The flow is collected in viewModelScope's context, so collection ends once the view model is
     * cleared.
     */
    val combinedPlayerState = playerHolder.filteredPositions.asLiveData(
        viewModelScope.coroutineContext,
    )

    var videoUrl: String? = null

    fun togglePlayback() {
        // CanceledState counts as playing because VideoPlayerListener sets it whenever
        // playWhenReady becomes true. Playing hides the tap-anywhere view and pauses. SavedState
        // hides it and plays. Any other state, such as FailedState or ProcessingState,
        // changes nothing.
        val isPlaying = playerHolder.playerStateFlow.value is VideoShareState.CanceledState

        if (isPlaying) {
            playerStateLiveData.value =
                playerStateLiveData.value!!.copy(showTapAnywhereView = false)
            playerHolder.player.pause()
        } else {
            if (playerHolder.playerStateFlow.value is VideoShareState.SavedState) {
                playerStateLiveData.value =
                    playerStateLiveData.value!!.copy(showTapAnywhereView = false)
                playerHolder.player.play()
            }
        }
    }

    override fun onCleared() {
        playerHolder.player.release()

        // Tear down the file box client: pending work, storage task, open subjects and cache.
        val fileBoxClient = videoDownloadRepository.fileBoxManager
        if (!fileBoxClient.disposables.isDisposed) {
            fileBoxClient.disposables.dispose()
        }
        // The completable is subscribed with an empty observer on the scheduler passed to
        // subscribeOn, so onCleared does not wait for the folder to be cleared.
        CompletableCreate(ClearFolderCompletable(fileBoxClient.fileStorage))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(EmptyCompletableObserver())
        // Each subject is completed before the map is cleared, so subscribers to pending downloads
        // end instead of waiting forever.
        for ((_, subject) in fileBoxClient.subjects) {
            subject.onComplete()
        }
        fileBoxClient.subjects.clear()
        fileBoxClient.lazyCache.value.release()

        super.onCleared()
    }
}
