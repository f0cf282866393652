/*
 * Immutable holder that wraps one WellaRiaGenerationEntity.
 */
package wellaria

import wellaria.data.WellaRiaGenerationEntity

class GenerationHolder(val generation: WellaRiaGenerationEntity)
