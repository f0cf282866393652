/*
 * Configures a kotlinx JsonBuilder that arrives as Any?: it sets several flags and registers
 * contextual serializers that write File, RectF, Size, FaceDetail and V3CategoryData as strings.
 */
package app.config

import android.graphics.RectF
import android.util.Size
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import java.io.File
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonSetup : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        (builder.apply {
            encodeDefaults = true
            explicitNulls = false
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
            allowSpecialFloatingPointValues = true
            // These serializers are used only where a property is marked @Contextual or the
            // serializer is looked up from the module.
            serializersModule = SerializersModule {
                contextual(File::class, FileSerializer)
                contextual(RectF::class, RectFSerializer)
                contextual(Size::class, SizeSerializer)
                contextual(FaceDetail::class, FaceDetailSerializer())
                contextual(V3CategoryData::class, V3CategoryDataSerializer())
            }
        })
        // The builder is changed in place.
    }
}
