/*
 * Holds a deeplink string decoded from JSON through kotlinx.serialization.
 */
package template.json

import kotlinx.serialization.Serializable

@Serializable
data class FloatingActionJsonData(val deeplink: String)
