/*
 * Runs one hair-color filter on the photo held in dataStore and moves uiStateFlow through
 * Preparing and AlmostReady, then to null or an error state. A stored applied item from
 * photoProcessRepository is reused when present; otherwise the repository applies the filter and
 * that request is timed for analytics. Success goes to handleFilterItem and then showFilterResult.
 * Failure becomes an excessive-use, connection or unknown error. filterApplyTimerJob is cancelled
 * once the request yields a result or failure.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import androidx.lifecycle.viewModelScope
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.haircolorlib.data.photoprocess.PhotoProcessRepository
import com.elvalia.haircolorlib.util.ResultState
import com.elvalia.haircolorlib.util.UserManager
import com.elvalia.payboxlib.PayBoxInstance
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun HairColorLibFragmentViewModel.processFilterCoroutine(filterId: String) {
    uiStateFlow.update {
        it.copy(process = EditUiState.Process.Loading.Preparing)
    }

    val soldeLia = dataStore.data.first()
    val appliedFilters = soldeLia.savedFilters
    val faceId = soldeLia.selectedFaceId

    // Builds on the newest applied filter's image so filters stack; with none applied it falls
    // back to the original imageId, which must then be non-null or this throws outside the try.
    val imageId = appliedFilters.lastOrNull()?.imageId ?: soldeLia.imageId!!

    // Stays 0 when the result was already available and no server request was made.
    var probablyFilterApplyTime = 0L
    val responseResult = try {
        val appliedItem = PhotoProcessRepository.getAppliedItem(imageId, faceId!!, filterId)
            ?: run {
                probablyFilterApplyTime = System.currentTimeMillis()
                photoProcessRepository.applyFilter(imageId, faceId, filterId)
            }

        Result.success(appliedItem)
    } catch (t: TimeoutCancellationException) {
        println(t)
        Result.failure(t)
    } catch (t: CancellationException) {
        throw t
    } catch (t: Exception) {
        println(t)
        Result.failure(t)
    }

    // The request is over, so the filter apply timer is no longer needed.
    filterApplyTimerJob.cancel()

    if (responseResult.isSuccess) {

        val result = responseResult.getOrThrow()

        // Timing is logged only for server requests; e.g. a start at 1000 ms and an end at 3500 ms
        // give m_time 2500.
        if (probablyFilterApplyTime > 0L)
            Analytics.logEvent("hairLibEditServer",
                "filterId" to result.filterId,
                "result" to "ok",
                "m_time" to System.currentTimeMillis() - probablyFilterApplyTime)

        uiStateFlow.update {
            it.copy(process = EditUiState.Process.Loading.AlmostReady)
        }

        handleFilterItem(result)

        uiStateFlow.update {
            it.copy(process = null)
        }

        // Launched as its own coroutine, so this function goes on without waiting for the result
        // to be shown.
        viewModelScope.launch {
            showFilterResult(this@processFilterCoroutine, result)
        }

        if (probablyFilterApplyTime > 0L && !UserManager.isUserPaid()) {
            connectionStateFlow.value = ResultState.Failed.INSTANCE
        }
    } else {

        val throwable = responseResult.exceptionOrNull()!!
        if (probablyFilterApplyTime > 0L) Analytics.logEvent("hairLibEditServer",
            "filterId" to filterId,
            "result" to "fail",
            "m_time" to System.currentTimeMillis() - probablyFilterApplyTime)

        // Excessive use sends the user to the shop only when the subscription is not valid; other
        // failures are split by current connectivity.
        val process =
            if (throwable is ApplyFilterError.ExcessiveUseError) {
                val subscription = PayBoxInstance.getSubscriptionsFlow().first()
                EditUiState.Process.Error.ExcessiveUseError(
                    isNotSubscribed = !subscription.isValid()
                )
            } else if (!networkManager.isConnected()) {
                EditUiState.Process.Error.ConnectionError
            } else {
                EditUiState.Process.Error.UnknownError
            }

        uiStateFlow.update {
            it.copy(process = process)
        }
    }
}
