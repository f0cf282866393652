/*
 * Chooses the folders a gallery query covers: either one named folder, or every folder except the
 * listed names.
 */
package gallery3

sealed class FolderFilter {
    data class SingleFolder(val folderName: String) : FolderFilter() {
        override fun toString(): String = "Single(folderName=$folderName)"
    }

    data class AllFolders(val excludedFolderNames: List<String>) : FolderFilter() {
        override fun toString(): String = "All(excludedFolderNames=$excludedFolderNames)"
    }
}
