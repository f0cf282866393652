/*
 * Checks whether the user's request is accepted by the server by requesting a Flux signed URL
 * without reporting analytics. It emits Idle, then either Success with the correlation ID or
 * Failed; nothing is uploaded and nothing is stored.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun GenerateFluxUseCase.checkUserToken(
    useCaseRequest: GenerateFluxUseCaseRequest
): Flow<GenerateFluxResult> = flow {
    try {
        emit(GenerateFluxResult.Idle)
        // Passing false keeps signed-URL analytics events out of these check-only calls.
        val signedURLResult = getSignedURLOrError(useCaseRequest, false)
        val correlationId = signedURLResult.response.correlationId
            ?: throw GenerateFluxError.Error("Correlation ID can not be null")
        emit(GenerateFluxResult.Success(correlationId))
    } catch (generateFluxError: GenerateFluxError) {
        emit(GenerateFluxResult.Failed(generateFluxError))
    } catch (exception: Exception) {
        emit(GenerateFluxResult.Failed(GenerateFluxError.Error(exception.message)))
    }
}
