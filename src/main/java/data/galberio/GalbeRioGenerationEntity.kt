/*
 * A row of face_swap_generation keyed by correlationID. The DAO stores the nullable context as
 * JSON text.
 */
package data.galberio

import androidx.room.Entity
import androidx.room.PrimaryKey
import content.ContentListResponse as FaceSwapGenerationContext

/**
 * Room entity.
 */
@Entity(
  tableName = "face_swap_generation",
)
public data class GalbeRioGenerationEntity(
  @PrimaryKey
  public val correlationID: String,
  public val createdAt: Long,
  public val galbeRioGenerationContext: FaceSwapGenerationContext?,
)
