/*
 * Remembers the home page gallery's storage permission state between prompts: it starts from what
 * the device grants now, and whether the user refused for good.
 */
package permission

import android.content.Context
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import galleryutils.getPermissionState

class PermissionStateDataSource(context: Context) {

    var isPermanentlyDenied: Boolean = false

    var permissionState: GalleryPermissionState = when (getPermissionState(context)) {
        StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
        StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
        StoragePermissionState.DENIED -> GalleryPermissionState.DENIED
    }
}
