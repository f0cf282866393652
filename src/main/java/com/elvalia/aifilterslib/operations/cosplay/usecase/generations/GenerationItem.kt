/*
 * One stored cosplay generation, and what the generations use case polls the server with.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

import app.cosplay.model.CosplayGenerationEntity

data class GenerationItem(val generation: CosplayGenerationEntity)

data class GenerationRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val stateName: String,
)
