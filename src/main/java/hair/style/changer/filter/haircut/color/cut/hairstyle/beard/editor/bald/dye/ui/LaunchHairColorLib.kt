/*
 * Turns a single gallery or camera pick into an open hair-color editor. It records the image's
 * origin and a new short session id in FaceEditorSession, resolves the path off the main thread,
 * and only then builds the request and shows the fragment. The session fields are written before
 * resolution, so they change even when resolution fails and nothing is shown.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.HairColorLibFragmentRequest
import editorsession.FaceEditorSession
import fragmenttransaction.FragmentTransactionHelper
import java.util.UUID

/**
 * Starts the HairColorLib flow with the selected image from gallery.
 *
 * @param activity The activity to launch HairColorLib with
 * @param result Result from gallery fragment containing the selected image
 */
suspend fun launchHairColorLib(
    activity: AppCompatActivity,
    result: GalleryFragmentResult
) {
    // The when covers all three SingleSelection subtypes and maps each to a fixed source label;
    // the cast throws for any other result.
    val source = when (result as GalleryFragmentResult.Selected.SingleSelection) {
        is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
        is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "customGallery"
        is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> "deviceGallery"
    }
    FaceEditorSession.source = source
    // The id keeps the first 8 characters of a random UUID string, e.g. "3f2a9c1e" from
    // "3f2a9c1e-7b...", so it is always eight hex digits.
    FaceEditorSession.id = UUID.randomUUID().toString().take(8)
    val absoluteImagePath =
        resolveGalleryImagePath(activity, result) ?: return
    val hairColorLibFragmentRequest = HairColorLibFragmentRequest(
        pathOfOriginalImage = absoluteImagePath,
        source = FaceEditorSession.source,
        pushId = FaceEditorSession.id
    )

    val hairColorLibFragment = HairColorLibFragment().apply {
        arguments =
            Bundle().apply {
                putParcelable(
                    "HairColorLibFragmentBundle",
                    hairColorLibFragmentRequest
                )
            }
    }

    FragmentTransactionHelper.showFragment(activity.supportFragmentManager, hairColorLibFragment)
}
