/*
 * Wraps one FluxGenerationEntity in a holder that exposes it read-only.
 */
package flux.result

import flux.data.FluxGenerationEntity

class GenerationHolder(val generation: FluxGenerationEntity)
