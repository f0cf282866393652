/*
 * Resolves file box folders under the app's external files folder (the internal files folder
 * when no external storage is mounted), creating them when missing.
 */
package app.storage

import android.content.Context
import java.io.File

class ExternalRootFileProvider(private val context: Context) : FileResolver {
    override fun resolveFile(path: String): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, path).apply { mkdirs() }
}
