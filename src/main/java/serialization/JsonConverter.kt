/*
 * The hair-colour editor's JSON: the kotlinx Json its session store is written with (set up by
 * JsonConfig), and Gson for the catalogue and face records the store keeps as strings.
 */
package serialization

import com.google.gson.Gson
import kotlinx.serialization.json.Json

object JsonConverter {

    private val gson = Gson()

    val json: Json = Json(builderAction = JsonConfig())

    fun <T> fromJson(type: Class<T>, text: String): T = gson.fromJson(text, type)

    fun toJson(value: Any?): String = gson.toJson(value)
}
