/*
 * Supplies the builder settings for a kotlinx Json instance and is passed in as its configuration
 * lambda. It turns on lenient decoding options and registers the string-based serializers as
 * contextual ones. Fields marked @Contextual with these types are then written as single strings.
 */
package serialization

import android.graphics.RectF
import android.util.Size
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import java.io.File
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import category.CategoryData

class JsonConfig : (JsonBuilder) -> Unit {

    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.encodeDefaults = true
        jsonBuilder.explicitNulls = false
        jsonBuilder.ignoreUnknownKeys = true
        // With coerceInputValues, a null or an unknown enum value in a non-null field that has a
        // default falls back to that default instead of failing.
        jsonBuilder.isLenient = true
        jsonBuilder.coerceInputValues = true
        jsonBuilder.allowSpecialFloatingPointValues = true

        jsonBuilder.run {
            // The serializer classes are created new on each invoke, while the object serializers
            // are shared singletons.
            serializersModule = SerializersModule {
                contextual(File::class, FileSerializer)
                contextual(RectF::class, RectFSerializer)
                contextual(Size::class, SizeSerializer)
                contextual(FaceDetail::class, FaceDetailSerializer())
                contextual(CategoryData::class, CategoryDataSerializer())
            }
        }
    }
}
