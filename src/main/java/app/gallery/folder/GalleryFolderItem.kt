/*
 * The preview URI and date are var so that newer files can update them in place.
 */
package app.gallery.folder

data class GalleryFolderItem (
    var lastModified: Long,
    val folderId: String,
    val folderName: String,
    var previewFileUri: String
)
