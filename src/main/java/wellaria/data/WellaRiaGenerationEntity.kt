/*
 * One stored generation: correlation id, creation time and optional generation context.
 */
package wellaria.data

import model.AiMixGenerationContext

data class WellaRiaGenerationEntity(@JvmField val correlationID: String, @JvmField val createdAt: Long, @JvmField val wellaRiaGenerationContext: AiMixGenerationContext?)
