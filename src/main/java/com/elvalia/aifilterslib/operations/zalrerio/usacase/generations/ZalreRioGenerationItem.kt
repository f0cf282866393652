/*
 * One stored AI mix video generation, and what the generations use case polls the server with.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generations

import wellaria.generation.data.ZalreRioGenerationEntity

data class ZalreRioGenerationItem(val entity: ZalreRioGenerationEntity)

data class ZalreRioGenerationRequest(
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val stateName: String,
)
