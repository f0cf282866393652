/*
 * Builds a get-content Intent that lets the user pick images, videos or both, and can limit
 * handling to the Google Photos app.
 */
package gallery2

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

fun createIntent(
    mediaType: GalleryMediaType,
    selectionType: GallerySelectionType,
    selectionApp: GallerySelectionApp
): Intent {
    val intent = Intent()

    when (mediaType) {
        GalleryMediaType.IMAGE -> {
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT

            // The broad type opens the picker, and EXTRA_MIME_TYPES narrows it to JPEG, PNG and
            // WebP.
            val mimetypes = arrayOf("image/jpeg", "image/png", "image/webp")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            // Multiple selection is allowed only for the Multiple selection type, and any other
            // type gives a single pick.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
        }
        GalleryMediaType.VIDEO -> {
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT

            val mimetypes = arrayOf("video/mp4")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
        }

        GalleryMediaType.ALL -> {
            intent.type = "*/*"
            intent.action = Intent.ACTION_GET_CONTENT

            // This mime list merges the image and video lists above.
            val mimetypes = arrayOf("image/jpeg", "image/png", "image/webp", "video/mp4")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
        }
    }

    when (selectionApp) {
        GallerySelectionApp.GooglePhotosApp -> {
            // Setting the package means only that app can handle the intent, so starting the
            // intent fails if the app is not installed.
            intent.setPackage("com.google.android.apps.photos")
        }

        GallerySelectionApp.NativeApp -> {
            // default gallery app.
        }
    }

    return intent
}
