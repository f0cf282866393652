/*
 * Resolves a single gallery pick to an absolute file path on the IO dispatcher, so the resolver's
 * file work stays off the caller's thread; a null result tells launchHairColorLib to stop.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import imagepath.ImagePathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the absolute path of the selected image from [GalleryFragmentResult].
 * Shared for [launchHairColorLib].
 *
 * @param activity Activity to get application context
 * @param result Gallery result containing the selected image URI
 * @return Absolute path or null if resolution fails
 */
internal suspend fun resolveGalleryImagePath(
    activity: AppCompatActivity,
    result: GalleryFragmentResult
): String? = withContext(Dispatchers.IO) {
    // Callers must pass a SingleSelection result; any other GalleryFragmentResult throws
    // ClassCastException at this cast.
    val uri =
        (result as GalleryFragmentResult.Selected.SingleSelection).uri
    ImagePathResolver.getPath(activity.applicationContext, uri)
}
