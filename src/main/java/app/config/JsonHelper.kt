/*
 * The Gson the face editor's stored state uses for the values it keeps as JSON strings.
 */
package app.config

import com.google.gson.Gson

object JsonHelper {
    @JvmField
    val converter = Gson()
}
