/*
 * Cold WellaRiaResult flow over a GenerateWellaRiaState upstream; every collect re-collects upstream
 * through a new GenerateMapCollector.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wellaria.WellaRiaResult

class GenerateMapFlow(val upstream: Flow<GenerateWellaRiaState>) : Flow<WellaRiaResult> {
    override suspend fun collect(collector: FlowCollector<WellaRiaResult>) {
        upstream.collect(GenerateMapCollector(collector))
    }
}
