/*
 * Cancels a generation through the cancel repository, then removes its cached entry from the local
 * generation store, logging a NullPointerException instead of throwing it.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.delete

import wellaria.data.WellaRiaGenerationStore
import logging.Logger
import logging.LogEvent
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest

class WellaRiaDeleteUseCase(
    private val alreRixLogger: Logger,
    private val cancelRepository: CancelRepository,
    private val generationLocalDataSource: WellaRiaGenerationStore
) {
    suspend fun deleteGeneration(requestId: String, itemCacheKey: String) {
        try {
            cancelRepository.cancel(
                CancelRequest(
                    itemCacheKey,
                    requestId
                )
            )
            // The local delete runs only if cancel returned without throwing, so a failed cancel
            // leaves the cached entry in place.
            generationLocalDataSource.wellaRiaGenerationDao.deleteGeneration(itemCacheKey)
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught here; any other exception reaches the caller.
            alreRixLogger.log(LogEvent.ExceptionEvent(e))
        }
    }
}
