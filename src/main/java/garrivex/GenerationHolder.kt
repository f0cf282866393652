/*
 * Wraps a single AI mix video generation entity in a read-only holder.
 */
package garrivex

import wellaria.generation.data.ZalreRioGenerationEntity

class GenerationHolder(val generation: ZalreRioGenerationEntity)
