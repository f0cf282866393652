/*
 * Wraps one face swap generation entity in a read-only property.
 */
package app.selvadex

import data.galberio.GalbeRioGenerationEntity

internal class GenerationState(val generation: GalbeRioGenerationEntity)
