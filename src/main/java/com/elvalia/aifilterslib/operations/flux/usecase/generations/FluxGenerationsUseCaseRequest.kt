/*
 * Bundles app, platform and invoice token for a generations query, defaulting operationType to
 * flux-lora and stateName to PROCESS_COMPLETED.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

data class FluxGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "flux-lora",
    val invoiceToken: String?,
    val stateName: String = "PROCESS_COMPLETED"
)
