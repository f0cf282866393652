/*
 * Persists a single AiAvatarBannerData value as a JSON file through Jetpack DataStore. The file is
 * opened lazily on first access and each save replaces the whole stored value.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Represents a data source which stores AI avatar banner data on persistent storage.
 */
@Singleton
class AiAvatarBannerDataSource @Inject constructor(
    private val context: Context,
) {

    private val Context.aiAvatarBannerDataSource: DataStore<AiAvatarBannerData> by dataStore(
        fileName = "hairapp_ai_avatar_banner_v4.json",
        // The Java serializer is raw; it reads and writes AiAvatarBannerData only.
        serializer = @Suppress("UNCHECKED_CAST") (AiAvatarBannerDataSerializer() as Serializer<AiAvatarBannerData>),
    )

    fun getAiAvatarBannerData(): Flow<AiAvatarBannerData> = context.aiAvatarBannerDataSource.data

    suspend fun saveAiAvatarBannerData(aiAvatarBannerData: AiAvatarBannerData) {
        // updateData ignores the current value and writes the given one, suspending until the
        // write completes.
        context.aiAvatarBannerDataSource.updateData { aiAvatarBannerData }
    }
}
