/*
 * Resolves file box folders under the app's cache folder, creating them when missing.
 */
package app.storage

import android.content.Context
import java.io.File

class CacheRootFileProvider(private val context: Context) : FileResolver {
    override fun resolveFile(path: String): File = File(context.cacheDir, path).apply { mkdirs() }
}
