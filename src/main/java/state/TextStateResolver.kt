/*
 * Turns a template's text URI into a TextState: "res://name" names a string resource of the app,
 * any other text is shown as written. An empty URI, or a string name the app doesn't have, gives
 * null, so callers can fall back to the default URI.
 */
package state

import android.content.Context

class TextStateResolver(private val context: Context) {

    fun resolve(uriText: String?): TextState? {
        if (uriText.isNullOrEmpty()) return null
        if (!uriText.startsWith(RES_SCHEME)) return TextState.Text(uriText)
        val id = context.resources.getIdentifier(uriText.removePrefix(RES_SCHEME), "string", context.packageName)
        return if (id == 0) null else TextState.Resource(id)
    }

    private companion object {
        const val RES_SCHEME = "res://"
    }
}
