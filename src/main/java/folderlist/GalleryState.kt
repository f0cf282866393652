/*
 * The gallery's folder list and whether it is open over the grid.
 */
package folderlist

data class GalleryState(
    val isFoldersExpanded: Boolean,
    val folderItems: List<ItemTextHolder>
)
