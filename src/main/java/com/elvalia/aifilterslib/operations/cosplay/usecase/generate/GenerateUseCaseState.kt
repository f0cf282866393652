/*
 * The steps of starting a cosplay generation: nothing sent yet, photos uploading, accepted under
 * a correlation id, or failed.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError

sealed class GenerateUseCaseState {
    data object Idle : GenerateUseCaseState()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateUseCaseState()
    data class Success(val correlationID: String) : GenerateUseCaseState()
    data class Failed(val error: GenerateCosplayError) : GenerateUseCaseState()
}
