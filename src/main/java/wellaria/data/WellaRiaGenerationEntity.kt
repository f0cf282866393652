package wellaria.data

import model.AiMixContext

data class WellaRiaGenerationEntity(val correlationID: String, val createdAt: Long, val wellaRiaGenerationContext: AiMixContext?)
