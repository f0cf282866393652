/*
 * Forgets a cosplay job: asks the server to cancel it and removes its stored generation.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.delete

import app.cosplay.model.CosplayGenerationLocalSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import logging.LogEvent
import logging.Logger

/**
 * The server cancel runs first, and the row is deleted by correlation id only after it returns; a
 * NullPointerException from either step is logged and not rethrown, and one thrown by the cancel
 * leaves the stored row in place.
 */
class CosplayDeleteUseCase(
    private val alreRixLogger: Logger,
    private val cancelRepository: CancelRepository,
    private val generationLocalDataSource: CosplayGenerationLocalSource,
) {
    suspend fun deleteGeneration(operationType: String, correlationId: String) {
        try {
            // CancelRequest takes the id first, then the operation type.
            cancelRepository.cancel(CancelRequest(correlationId, operationType))
            generationLocalDataSource.cosplayGenerationDao.deleteByCorrelationId(correlationId)
        } catch (e: NullPointerException) {
            alreRixLogger.log(LogEvent.ExceptionEvent(e))
        }
    }
}
