/*
 * What the gallery hands back under its request key, in the bundle entry
 * FRAGMENT_RESULT_BUNDLE_KEY: Cancelled, several photos, or one photo together with where it came
 * from (the camera, this gallery's grid, or the system picker and the app that served it).
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.parcelize.Parcelize

sealed class GalleryFragmentResult : Parcelable {

    @Parcelize
    data object Cancelled : GalleryFragmentResult()

    sealed class Selected : GalleryFragmentResult() {

        @Parcelize
        data class MultipleSelection(val mediaList: List<MediaUriData>) : Selected()

        sealed class SingleSelection : Selected() {
            abstract val uri: Uri
            abstract val extra: Long?

            @Parcelize
            data class Camera(override val uri: Uri, override val extra: Long?) : SingleSelection() {
                constructor(media: MediaUriData) : this(media.uri, media.extra)
            }

            @Parcelize
            data class CustomGallery(override val uri: Uri, override val extra: Long?) : SingleSelection()

            @Parcelize
            data class NativeGallery(
                override val uri: Uri,
                override val extra: Long?,
                val app: GallerySelectionApp
            ) : SingleSelection() {
                constructor(media: MediaUriData, app: GallerySelectionApp) : this(media.uri, media.extra, app)
            }
        }
    }
}
