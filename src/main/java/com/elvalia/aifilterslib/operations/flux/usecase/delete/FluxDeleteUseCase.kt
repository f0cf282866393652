/*
 * Cancels a Flux generation through the cancel repository and then deletes its row from the local
 * generation DAO, in that order, inside one try block.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.delete

import logging.LogEvent
import logging.Logger
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import flux.data.FluxGenerationDaoHolder

/**
 * Use case for deleting Flux generation.
 */
class FluxDeleteUseCase(
    private val alreRixLogger: Logger,
    private val cancelRepository: CancelRepository,
    private val generationLocalDataSource: FluxGenerationDaoHolder,
) {

    suspend fun deleteGeneration(correlationId: String, generationId: String) {
        try {
            cancelRepository.cancel(
                CancelRequest(
                    requestId = generationId,
                    operationType = correlationId
                )
            )
            // Runs only after cancel returns normally, so a cancel that throws leaves the local
            // row in place.
            generationLocalDataSource.fluxGenerationDao.deleteFluxGeneration(
                generationId
            )
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught and logged; any other exception propagates to
            // the caller of deleteGeneration.
            alreRixLogger.log(LogEvent.ExceptionEvent(throwable = e))
        }
    }
}
