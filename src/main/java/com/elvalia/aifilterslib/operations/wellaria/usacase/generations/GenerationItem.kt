/*
 * One stored AI mix generation, and what the generations use case polls the server with.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

import wellaria.data.WellaRiaGenerationEntity

data class GenerationItem(val entity: WellaRiaGenerationEntity)

data class GenerationsRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val stateName: String,
)
