/*
 * Resolves the folder through rootFileProvider and emits its direct entries, subdirectories
 * included, in a single onSuccess call; exceptions from listFiles are not caught here.
 */
package app.filebox

import java.io.File
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the list of [File] objects contained in the given [FolderLocation].
 * Emits an empty list if the directory does not exist or contains no files.
 */
class ListFolderSingle(val folder: FolderLocation) : SingleOnSubscribe<List<File>> {
    override fun subscribe(emitter: SingleEmitter<List<File>>) {
        val file = folder.rootFileProvider.resolveFile(folder.folderName)
        val listFiles = file.listFiles()
        emitter.onSuccess(listFiles?.toList() ?: mutableListOf())
    }
}
