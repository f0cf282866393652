/*
 * Presents generate use case results as public face swap results; the flow is cold, so every
 * collect subscribes upstream again and routes each item through GenerateMappedCollector.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerateGalbeRioResult

class GenerateMappedFlow(
    private val upstream: Flow<GenerateUseCaseResult>,
) : Flow<GenerateGalbeRioResult> {

    override suspend fun collect(collector: FlowCollector<GenerateGalbeRioResult>) {
        upstream.collect(GenerateMappedCollector(collector))
    }
}
