package com.elvalia.aifilterslib.operations.galberio.usecase.generations

/**
 * A data class representing a request to the face swap generations use case,
 * containing the application ID, platform, and invoice token.
 */
data class GalbeRioGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    /**
     * The type of operation being performed.
     */
    val operationType: String = "face-swap-image",
    val invoiceToken: String?,
    /**
     * The name of the state being used.
     */
    val stateName: String = "FACE_SWAP_IMAGE_PROCESS_COMPLETED"
)
