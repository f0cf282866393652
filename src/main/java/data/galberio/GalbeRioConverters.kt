/*
 * Stores a face swap generation's context as JSON text and reads it back; text that does not
 * parse reads back as no context.
 */
package data.galberio

import com.google.gson.Gson
import content.ContentListResponse as FaceSwapGenerationContext

internal object GalbeRioConverters {
    val serializer = Gson()

    fun stringToObject(value: String): FaceSwapGenerationContext? =
        runCatching { serializer.fromJson(value, FaceSwapGenerationContext::class.java) }.getOrNull()
}
