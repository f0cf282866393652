/*
 * Builds the AI effect list for a request through its repository, ending early when the cached
 * lookup already succeeds. Otherwise it gets signed URL data and requires both a correlation id
 * and an upload url. It then saves the id and uploads the image in two child coroutines while it
 * fetches state and loads effects from the state's url. Any exception caught inside the scope
 * becomes an ErrorEvent.Failure, and the errorHandler's return value is the method's result.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.list

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.melrivan.repository.aieffectlist.MelriVanListRepository
import com.elvalia.aifilterslib.operations.melrivan.repository.aieffectlist.MelriVanListResult
import com.elvalia.aifilterslib.operations.melrivan.usecase.list.error.MelriVanListError
import event.ErrorEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import model.SignedURLData
import model.StateData

class MelriVanListUseCase(
    private val melriVanListRepository: MelriVanListRepository,
    private val errorHandler: (ErrorEvent) -> MelriVanListUseCaseResult
) {

    suspend fun getMelriVanList(useCaseRequest: MelriVanListUseCaseRequest): MelriVanListUseCaseResult =
        coroutineScope {
            try {
                // An already available list ends the operation early
                val cachedResult = melriVanListRepository.getCachedMelriVanList(useCaseRequest)
                if (cachedResult is MelriVanListResult.Success) {
                    return@coroutineScope MelriVanListUseCaseResult.Success()
                }

                val signedURLResult = getSignedURLOrError(useCaseRequest)
                // A missing correlation id or upload url stops the flow before any child job
                // starts, so nothing is saved or uploaded for that request.
                if (signedURLResult.data.correlationId == null) {
                    throw MelriVanListError.Error("Correlation id is null")
                }
                if (signedURLResult.data.uploadUrl == null) {
                    throw MelriVanListError.Error("Upload url is null")
                }

                coroutineScope {
                    // Both run alongside the state polling below
                    launch {
                        melriVanListRepository.saveCorrelationId(useCaseRequest, signedURLResult.data.correlationId)
                    }
                    launch {
                        uploadImageOrError(signedURLResult.data.uploadUrl, useCaseRequest)
                    }

                    // State fetching starts without waiting for the save or upload launched above.
                    val stateResult = fetchStateOrError(useCaseRequest)
                    getEffectsOrError(stateResult.data?.url ?: "")
                }
                MelriVanListUseCaseResult.Success()
            } catch (e: MelriVanListError) {
                errorHandler(ErrorEvent.Failure(e))
            } catch (e: Exception) {
                errorHandler(ErrorEvent.Failure(e))
            }
        }

    private suspend fun getSignedURLOrError(effectRequest: MelriVanListUseCaseRequest): SignedURLResult.Success<SignedURLData> {
        TODO()
    }

    private suspend fun getEffectsOrError(uploadUrl: String): MelriVanListResult.Success {
        TODO()
    }

    private suspend fun fetchStateOrError(effectRequest: MelriVanListUseCaseRequest): StateFetchResult.Success<StateData> {
        TODO()
    }


    private suspend fun uploadImageOrError(uploadUrl: String, effectRequest: MelriVanListUseCaseRequest): Any {
        TODO()
    }
}
