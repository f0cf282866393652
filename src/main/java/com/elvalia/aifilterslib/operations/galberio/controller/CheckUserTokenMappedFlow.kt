/*
 * Exposes a flow of generate use case results as a flow of public face swap results; every collect
 * starts a new upstream collection and maps each item through CheckUserTokenMappedCollector.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerateGalbeRioResult

class CheckUserTokenMappedFlow(
    private val upstream: Flow<GenerateUseCaseResult>,
) : Flow<GenerateGalbeRioResult> {

    override suspend fun collect(collector: FlowCollector<GenerateGalbeRioResult>) {
        upstream.collect(CheckUserTokenMappedCollector(collector))
    }
}
