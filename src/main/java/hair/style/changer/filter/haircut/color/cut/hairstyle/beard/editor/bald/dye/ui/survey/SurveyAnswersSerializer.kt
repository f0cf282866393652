/*
 * Reads and writes survey data as UTF-8 JSON for DataStore, using a lenient Json setup that skips
 * unknown keys. Decoding errors become CorruptionException, which lets the store's corruption
 * handler substitute the default.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class SurveyAnswersSerializer : Serializer<SurveySelectionData> {

    override val defaultValue = SurveySelectionData.DEFAULT

    private val json = Json {
        encodeDefaults = true
        explicitNulls = false
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        allowSpecialFloatingPointValues = true
    }

    override suspend fun readFrom(stream: InputStream): SurveySelectionData {
        try {
            return json.decodeFromString(
                SurveySelectionData.serializer(),
                stream.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            // Only SerializationException is converted, so I/O errors reach DataStore unchanged.
            throw CorruptionException("Unable to read SelectionData", exception)
        }
    }

    /**
     * Encodes the full object, including fields at their default values, and writes it as one byte
     * array.
     */
    override suspend fun writeTo(t: SurveySelectionData, stream: OutputStream) {
        stream.write(
            json.encodeToString(SurveySelectionData.serializer(), t)
                .encodeToByteArray()
        )
    }
}
