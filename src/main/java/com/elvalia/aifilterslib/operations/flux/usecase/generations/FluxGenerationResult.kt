/*
 * Wraps one stored Flux generation entity as a use-case result, taking equality, hashing and the
 * string form from that entity alone.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import flux.data.FluxGenerationEntity

internal class FluxGenerationResult(
    val generation: FluxGenerationEntity
) {
    override fun toString(): String {
        return "FluxGenerationUseCaseResult(generation=$generation)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FluxGenerationResult) return false

        if (generation != other.generation) return false

        return true
    }

    /**
     * Agrees with equals, so equal results hash alike.
     */
    override fun hashCode(): Int {
        return generation.hashCode()
    }
}
