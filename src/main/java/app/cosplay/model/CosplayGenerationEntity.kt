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
    @JvmField val correlationID: String,
    @JvmField val createdAt: Long,
    @JvmField val modelId: String?,
    @JvmField val cosplayGenerationContext: CosplayGenerationContext?
)
