/*
 * Forgets an AI mix video job: asks the server to cancel it and removes its stored generation.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.delete

import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import logging.LogEvent
import logging.Logger
import wellaria.generation.data.WellaRiaGenerationDaoHolder

/**
 * Needs both the cancel repository and the generation DAO holder, because forgetting a job touches
 * the server and local storage.
 */
class ZalreRioDeleteUseCase(
    private val logger: Logger,
    private val cancelRepository: CancelRepository,
    private val wellaRiaGenerationDaoHolder: WellaRiaGenerationDaoHolder,
) {
    /**
     * The server cancel runs first. If it throws, the stored generation is not deleted.
     */
    suspend fun deleteGeneration(operationType: String, correlationId: String) {
        try {
            cancelRepository.cancel(CancelRequest(correlationId, operationType))
            wellaRiaGenerationDaoHolder.wellaRiaGenerationDao.deleteGeneration(correlationId)
        } catch (e: NullPointerException) {
            logger.log(LogEvent.ExceptionEvent(e))
        }
    }
}
