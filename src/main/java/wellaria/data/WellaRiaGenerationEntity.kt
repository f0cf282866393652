package wellaria.data

import model.AiMixGenerationContext

data class WellaRiaGenerationEntity(val correlationID: String, val createdAt: Long, val wellaRiaGenerationContext: AiMixGenerationContext?)
