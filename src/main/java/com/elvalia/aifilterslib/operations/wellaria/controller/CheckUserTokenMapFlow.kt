/*
 * Wraps a GenerateWellaRiaState flow as a cold WellaRiaResult flow: each collect re-collects upstream
 * through a new CheckUserTokenMapCollector.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wellaria.WellaRiaResult

class CheckUserTokenMapFlow(val upstream: Flow<GenerateWellaRiaState>) :
    Flow<WellaRiaResult> {
    override suspend fun collect(collector: FlowCollector<WellaRiaResult>) {
        upstream.collect(CheckUserTokenMapCollector(collector))
    }
}
