/*
 * Opens the face editor for a photo picked from the camera or a gallery. It records where the
 * photo came from and a fresh short session id in FaceEditorSession. It then resolves the image
 * path on the IO dispatcher and uses any pending deep-link data on the flow to choose the editor's
 * first page. Those session values are read back into the request bundled into a new
 * FaceLibFragment, which replaces the current fragment.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.facelib.ui.FaceLibFragmentRequest
import com.elvalia.facelib.ui.FacelibOpenType
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import fragment.FragmentTransactionHelper
import imagepath.ImagePathResolver
import editorsession.FaceEditorSession
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FaceEditorFlow.openFaceLibWithGallery(
    activity: AppCompatActivity,
    faceLibFlowPageSelected: GalleryFragmentResult,
) {
    // Callers must pass a single selection, because any other GalleryFragmentResult makes this
    // cast throw.
    val selection = faceLibFlowPageSelected as GalleryFragmentResult.Selected.SingleSelection
    val source = when (selection) {
        is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
        is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "customGallery"
        is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> "deviceGallery"
    }

    FaceEditorSession.source = source
    // A UUID string starts with an 8-character hex group, so take(8) keeps just that group, for
    // example "3f2a9c1e".
    FaceEditorSession.id = UUID.randomUUID().toString().take(8)

    // If the resolver yields null, the function returns here, and the session values set above
    // stay changed without any screen opening.
    val path = withContext(Dispatchers.IO) {
        ImagePathResolver.getPath(activity.applicationContext, selection.uri)
    } ?: return

    // Deep link data opens a specific filter or category, otherwise the default page
    val deepLinkData = faceEditorDeepLinkData
    val facelibOpenType = if (deepLinkData != null) {
        val flag = deepLinkData.allowMainCategoryUsage
        val categoryId = deepLinkData.categoryID
        val filterId = deepLinkData.filterID
        val itemId = deepLinkData.variantID
        // Filter needs all three ids, and Category needs only categoryId. For example, category
        // and filter present with itemId null gives Category. A missing flag defaults to true in
        // both cases.
        if (filterId != null && categoryId != null && itemId != null) {
            FacelibOpenType.Filter(categoryId, filterId, itemId, flag ?: true)
        } else if (categoryId != null) {
            FacelibOpenType.Category(categoryId, flag ?: true)
        } else {
            FacelibOpenType.Default
        }
    } else {
        FacelibOpenType.Default
    }

    val request = FaceLibFragmentRequest(
        path,
        FaceEditorSession.source,
        FaceEditorSession.id,
        emptyList(),
        facelibOpenType,
        null,
    )
    val replaceFragment = FaceLibFragment().apply {
        arguments = Bundle().apply {
            putParcelable("EditFragmentBundle", request)
        }
    }
    FragmentTransactionHelper.replaceFragment(
        activity.supportFragmentManager,
        replaceFragment,
    )
}
