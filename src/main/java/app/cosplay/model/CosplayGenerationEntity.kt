/*
 * A Room table row for one cosplay generation, keyed by a caller-supplied correlationID because
 * the key is not generated.
 */
package app.cosplay.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import generation.CosplayGenerationContext

@Entity
data class CosplayGenerationEntity(
    @PrimaryKey(autoGenerate = false)
    val correlationID: String,
    val createdAt: Long,
    val modelId: String?,
    val cosplayGenerationContext: CosplayGenerationContext?
)
