/*
 * Wraps a single CosplayGenerationEntity so it can be passed around as one object.
 */
package app.generation

import app.cosplay.model.CosplayGenerationEntity

class GenerationHolder(
    val generation: CosplayGenerationEntity
)
