/*
 * Turns a template's media URI into a MediaState: "res://name" names a drawable of the app,
 * http(s) addresses are downloaded before they are shown, "file://" and absolute paths are files on
 * this device. An empty URI, or a drawable name the app doesn't have, gives null.
 */
package state

import android.content.Context

class MediaStateResolver(private val context: Context) {

    fun resolve(mediaUri: String?): MediaState? {
        val uri = mediaUri
        if (uri.isNullOrEmpty()) return null
        return when {
            uri.startsWith(RES_SCHEME) -> {
                val id = context.resources.getIdentifier(uri.removePrefix(RES_SCHEME), "drawable", context.packageName)
                if (id == 0) null else MediaState.Placeholder(id)
            }
            uri.startsWith("http://") || uri.startsWith("https://") -> MediaState.ImageMediaState(uri)
            uri.startsWith("file://") -> MediaState.Local(uri.removePrefix("file://"))
            uri.startsWith("/") -> MediaState.Local(uri)
            else -> MediaState.Url(uri)
        }
    }

    private companion object {
        const val RES_SCHEME = "res://"
    }
}
