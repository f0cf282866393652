/*
 * Renders a GalleryState into the folder list. It then sets the adjacent icon to the collapse
 * drawable when the folders are expanded and to the expand drawable when they are not.
 */
package com.elvalia.gallerylib.ui

import android.widget.ImageView
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import folderlist.GalleryState

/**
 * Callback for updating folder view based on gallery state.
 */
class FolderExpandIconBinder(
    private val folderView: FoldersListView,
    private val imageView: ImageView
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val state = arg as GalleryState
        folderView.setFolderItems(state)
        val recourseId = if (state.isFoldersExpanded) {
            R.drawable.ic_gallerylib_collapse
        } else {
            R.drawable.ic_gallerylib_expand
        }
        imageView.setImageResource(recourseId)
    }
}
