/*
 * Empties one FolderLocation by listing the directory that rootFileProvider resolves for
 * folderName and deleting each entry. Completion is signalled from finally, so it happens whether
 * or not listing or deleting fails.
 */
package app.filebox

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Deletes the entries directly inside the given [FolderLocation]; the directory itself is kept.
 * Entries that do not exist are skipped, errors are ignored and the emitter always completes.
 */
class ClearFolderCompletable(val folder: FolderLocation) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val file = folder.rootFileProvider.resolveFile(folder.folderName)
        try {
            // listFiles gives null for a missing path or a non-directory, so nothing is deleted;
            // File.delete removes a subdirectory only when it is empty.
            file.listFiles()?.forEach { fileOrDirectory ->
                if (fileOrDirectory.exists()) {
                    fileOrDirectory.delete()
                }
            }
        } catch (_: Exception) {
        } finally {
            emitter.onComplete()
        }
    }
}
