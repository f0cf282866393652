/*
 * Keeps at most one FolderLocation per DirectoryType, both named file_box but under either a cache
 * or an external root. getFolder builds the matching instance on its first request and returns the
 * stored one afterwards. The context passed on later calls is therefore never used.
 */
package app.filebox

import android.content.Context
import app.storage.CacheRootFileProvider
import app.storage.ExternalRootFileProvider
import app.storage.FileResolver
import com.elvalia.filebox.core.DirectoryType

/**
 * Singleton that holds the two global [FolderLocation] instances.
 * Instances are lazily initialized on first access via [getFolder].
 */
object FileBoxFolders {
    /**
     * These fields are public and mutable: setting one to null makes the next getFolder build a
     * fresh instance, and assigning another value makes getFolder return that value.
     */
    var cacheFolder: FolderLocation? = null
    var externalFolder: FolderLocation? = null

    /**
     * Returns the [FolderLocation] for the given [directoryType], creating it on first call.
     *
     * @param context  [Context] used to resolve the root directory.
     * @param directoryType [DirectoryType.CACHE] for cache directory, [DirectoryType.EXTERNAL] for external storage.
     * @return The initialized [FolderLocation].
     */
    fun getFolder(context: Context, directoryType: DirectoryType): FolderLocation {
        return when (directoryType) {
            DirectoryType.EXTERNAL -> {
                if (externalFolder == null) {
                    // This inner when repeats the outer branch, so in this branch it always picks
                    // ExternalRootFileProvider.
                    val rootFileProvider: FileResolver = when (directoryType) {
                        DirectoryType.EXTERNAL -> ExternalRootFileProvider(context)
                        DirectoryType.CACHE -> CacheRootFileProvider(context)
                    }
                    externalFolder = FolderLocation(
                        rootFileProvider,
                        "file_box"
                    )
                }
                externalFolder!!
            }

            DirectoryType.CACHE -> {
                if (cacheFolder == null) {
                    // Likewise, here it always picks CacheRootFileProvider.
                    val rootFileProvider: FileResolver = when (directoryType) {
                        DirectoryType.EXTERNAL -> ExternalRootFileProvider(context)
                        DirectoryType.CACHE -> CacheRootFileProvider(context)
                    }
                    cacheFolder = FolderLocation(
                        rootFileProvider,
                        "file_box"
                    )
                }
                cacheFolder!!
            }
        }
    }
}
