/*
 * One row of the gallery's folder list.
 */
package folderlist

import app.gallery.folder.GalleryFolderItem

data class ItemTextHolder(val folderItem: GalleryFolderItem)
