/*
 * One cell of the gallery grid: the media item, how often and first at which position it is in the
 * current multiple selection (0 and -1 when not picked), and whether that selection can be applied.
 */
package medialist

import gallery3.GalleryMediaItemData

data class MediaListItemViewState(
    val mediaItem: GalleryMediaItemData,
    val selectedCount: Int,
    val selectedIndex: Int,
    val multipleSelectionCompletable: Boolean
)
