/*
 * Asks CancelRemoteDataSource to cancel a running generation, named by request id and operation
 * type, and maps the remote outcome to a CancelResult.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteResult
import logging.LogEvent
import logging.Logger

class CancelRepository(
    private val cancelRemoteDataSource: CancelRemoteDataSource,
    private val logger: Logger
) {

    suspend fun cancel(request: CancelRequest): CancelResult {
        return when (val result = cancelRemoteDataSource.cancel(
            CancelRemoteRequest(request.requestId, request.operationType)
        )) {
            is CancelRemoteResult.Failure -> {
                // Only failures are logged, with the exception's message, before being returned as
                // Failed; success passes through without logging.
                logger.log(LogEvent.LogMessage("Cancel generation failed ${result.exception.message}"))
                CancelResult.Failed(
                    result.exception as SubscribeEventError.Error
                )
            }

            is CancelRemoteResult.Success -> CancelResult.Success
        }
    }
}
