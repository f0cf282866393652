/*
 * Cancels a face swap job on the server, then forgets it on this device.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.delete

import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import data.galberio.GalbeRioGenerationRepository
import logging.LogEvent
import logging.Logger

class GalbeRioDeleteUseCase(
    private val logger: Logger,
    private val cancelRepository: CancelRepository,
    private val galbeRioGenerationRepository: GalbeRioGenerationRepository,
) {
    /**
     * The server cancel runs first, and the local row is removed only if that call returns without
     * throwing, so a cancel that throws leaves the generation stored on this device.
     */
    suspend fun deleteGeneration(operationType: String, correlationId: String) {
        try {
            cancelRepository.cancel(CancelRequest(correlationId, operationType))
            galbeRioGenerationRepository.dao.deleteById(correlationId)
        } catch (e: NullPointerException) {
            // Only a NullPointerException is logged and swallowed here; any other exception from
            // either step reaches the caller.
            logger.log(LogEvent.ExceptionEvent(e))
        }
    }
}
