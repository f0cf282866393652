/*
 * The JSON format the face editor's stored state (SoldeLia) is written in, set up by JsonSetup.
 */
package app.config

import kotlinx.serialization.json.Json

object JsonConfig {
    val json: Json = Json(builderAction = JsonSetup())
}
