/*
 * Reads and writes the face swap generations (table face_swap_generation) started on this device.
 */
package data.galberio

import kotlinx.coroutines.flow.Flow

interface GalbeRioGenerationDao {
    suspend fun insert(generationEntity: GalbeRioGenerationEntity)

    suspend fun update(generationEntity: GalbeRioGenerationEntity)

    suspend fun getAll(): List<GalbeRioGenerationEntity>

    suspend fun getById(id: String): GalbeRioGenerationEntity?

    suspend fun deleteById(id: String)

    fun observeAll(): Flow<List<GalbeRioGenerationEntity>>
}
