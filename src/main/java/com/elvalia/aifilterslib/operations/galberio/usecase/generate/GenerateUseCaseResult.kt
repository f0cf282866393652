/*
 * Progress of one face swap job as the use case reports it: idle, each upload started, the
 * server's correlation ID once everything is sent, or the error that stopped it.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError

sealed class GenerateUseCaseResult {
    data object Idle : GenerateUseCaseResult()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateUseCaseResult()
    data class Success(val correlationId: String) : GenerateUseCaseResult()
    data class Failed(val error: GenerateGalbeRioError) : GenerateUseCaseResult()
}
