/*
 * Checks only that a signed URL response with a correlation ID can be fetched for the request, and
 * uploads nothing. Every failure is caught and emitted as a Failed state rather than thrown to the
 * collector.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits Idle, then Success with the correlation ID of the signed URL response,
 * or Failed when the signed URL or its correlation ID can not be obtained.
 */
fun GenerateWellaRiaUseCase.checkUserToken(
    useCaseRequest: GenerateWellaRiaUseCaseRequest
): Flow<GenerateWellaRiaState> = flow {
    try {
        emit(GenerateWellaRiaState.Idle)

        val correlationId = getSignedURLOrError(useCaseRequest).response.correlationId
            ?: throw GenerateWellaRiaError.Error("Correlation ID can not be null")

        emit(GenerateWellaRiaState.Success(correlationId))
    } catch (error: GenerateWellaRiaError) {
        emit(GenerateWellaRiaState.Failed(error))
    } catch (error: Exception) {
        // Other exceptions are wrapped with their message, so the collector only ever receives
        // GenerateWellaRiaError.
        emit(GenerateWellaRiaState.Failed(GenerateWellaRiaError.Error(error.message)))
    }
}
