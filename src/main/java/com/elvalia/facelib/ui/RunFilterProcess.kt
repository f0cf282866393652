/*
 * Applies a face filter to the photo and drives the edit screen's loading, image and error states.
 * It uses a cached result for the same image, face and variant when one exists, and calls the
 * server otherwise. Progress moves from Preparing to AlmostReady to cleared. On success the bitmap
 * is published and onFilterApplied runs in its own coroutine; on failure the error state depends
 * on the exception, connectivity and subscription status.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import app.datastore2.SoldeLia
import app.edit2.ImageEventLogger
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.util.NetworkState
import com.elvalia.facelib.data.photoprocess.PhotoProcessRepository
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal suspend fun FaceLibFragmentViewModel.runFilterProcess(
    filterId: String,
    variantId: String,
    soldeLia: SoldeLia
) {
    uiStateFlow.update { it.copy(process = EditUiState.Process.Loading.Preparing) }

    // Prefers the image id of the newest applied filter (the list is newest-first), then of the
    // newest saved filter, then the photo's own id.
    val imageId =
        soldeLia.appliedFilters.firstOrNull()?.imageId ?: soldeLia.savedFilters.lastOrNull()?.imageId
        ?: soldeLia.imageId!!

    // Stays 0 when the result comes from the cache, so no timing event is logged then
    var startTime = 0L
    val result = try {
        val selectedFaceId = soldeLia.selectedFaceId!!
        val localFilter = PhotoProcessRepository.getCachedFilter(imageId, selectedFaceId, variantId)
        // A cache hit skips both the category lookup and applyFilter.
        if (localFilter != null) {
            Result.success(localFilter)
        } else {
            startTime = System.currentTimeMillis()
            val categoryId = findCategoryIdByFilterId(soldeLia, filterId)
            val appFilter = photoProcessRepository.applyFilter(
                imageId = imageId,
                faceId = selectedFaceId,
                filterId = filterId,
                filterVariantId = variantId,
                categoryName = categoryId,
            )
            Result.success(appFilter)
        }
    } catch (e: TimeoutCancellationException) {
        println(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        println(e)
        Result.failure(e)
    }

    // Cancelled once the attempt ends, whichever way, before the screen state changes.
    filterApplyTimerJob.cancel()

    result.getOrNull()?.let { appliedFilter ->
        if (startTime > 0) {
            // Covers the category lookup and the server call; for example, started at 1000 and now
            // 3500 logs 2500 ms.
            val processTime = System.currentTimeMillis() - startTime
            ImageEventLogger.logEventWithValues(
                "editServer",
                "filterId" to appliedFilter.filterId,
                "variantId" to appliedFilter.variantId,
                "catId" to soldeLia.selectedCategory,
                "result" to "ok",
                "m_time" to processTime
            )
        }

        uiStateFlow.update {
            it.copy(process = EditUiState.Process.Loading.AlmostReady)
        }
        val bitmap = bitmapLoader.loadBitmap(appliedFilter.imageUrl)
        bitmapStateFlow.update {
            it.copy(filteredImage = bitmap, filteredImagePath = appliedFilter.imageUrl)
        }

        uiStateFlow.update { it.copy(process = null) }

        // Launched separately so this function returns without waiting for onFilterApplied.
        viewModelScope.launch {
            onFilterApplied(appliedFilter)
        }

        if (startTime > 0) {
            processStateFlow.value = NetworkState.Error.INSTANCE
        }
        // Returning here keeps the failure branch from running after a success.
        return
    }

    result.exceptionOrNull()?.let { exception ->
        if (startTime > 0) {
            val processTime = System.currentTimeMillis() - startTime
            ImageEventLogger.logEventWithValues(
                "editServer",
                "filterId" to filterId,
                "variantId" to variantId,
                "catId" to soldeLia.selectedCategory,
                "result" to "fail",
                "m_time" to processTime
            )
        }

        // An excessive-use error reports whether the user lacks a valid subscription; any other
        // error becomes ConnectionError when offline and UnknownError otherwise.
        val process =
            if (exception !is ApplyFilterError.ExcessiveUseError) {
                val isConnected = networkManager.isConnected()
                if (!isConnected) {
                    EditUiState.Process.Error.ConnectionError
                } else {
                    EditUiState.Process.Error.UnknownError
                }
            } else {
                // Suspends until the subscription flow emits its first value.
                val subscription = PayBoxInstance.getSubscriptionsFlow().first()
                EditUiState.Process.Error.ExcessiveUseError(isNotSubscribed = subscription.isValid().not())
            }
        uiStateFlow.update { it.copy(process = process) }
    }
}
