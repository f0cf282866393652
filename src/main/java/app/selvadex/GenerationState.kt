/*
 * Wraps one face swap generation entity in a read-only property.
 */
package app.selvadex

import data.galberio.GalbeRioGenerationEntity

class GenerationState(val generation: GalbeRioGenerationEntity)
