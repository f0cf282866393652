package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import data.galberio.GalbeRioGenerationEntity

/**
 * A data class representing the result of the face swap generations use case.
 *
 * @property generation The resulting generation.
 */
data class GalbeRioGenerationsUseCaseResult(
    val generation: GalbeRioGenerationEntity
)
