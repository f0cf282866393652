/*
 * Pairs a root FileResolver with a subfolder name so callers get destination paths inside that
 * subfolder. Resolving only builds a path; neither the directory nor the file is created.
 */
package app.filebox

import app.storage.FileResolver
import download.ResolvedUrlData
import java.io.File

/**
 * Represents a named storage folder that may be backed by either cache or external storage.
 *
 * @param rootFileProvider Resolves the root [File] directory (cache or external files dir).
 * @param folderName  Subdirectory name within the root.
 */
class FolderLocation(
    val rootFileProvider: FileResolver,
    val folderName: String
) {
    /**
     * Resolves a file for the given [resolvedUrlData] by creating a file path of
     * `<folderName>/<encodedFileName><extension>`.
     *
     * @param resolvedUrlData Data whose [ResolvedUrlData.encodedFileName] determines the file path.
     * @return The (possibly not yet existing) destination [File].
     */
    fun resolveFile(resolvedUrlData: ResolvedUrlData): File {
        val answerFolder = rootFileProvider.resolveFile(folderName)
        // No separator is inserted between the name and the extension, so any dot must be part of
        // the extension value; for example, abc and .jpg give abc.jpg.
        return File(
            answerFolder,
            "${resolvedUrlData.encodedFileName}${resolvedUrlData.fileExtension.extensionText}"
        )
    }
}
