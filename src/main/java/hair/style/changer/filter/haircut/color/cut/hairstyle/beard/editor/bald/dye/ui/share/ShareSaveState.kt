/*
 * Models the save flow. Loading and Failed have no bitmap or path, ReadyToSave has a bitmap and
 * maybe a path, and Saved has both plus the pro flag.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.graphics.Bitmap

sealed class ShareSaveState {
    open val bitmap: Bitmap? = null
    open val path: String? = null

    object Loading : ShareSaveState()
    data class ReadyToSave(override val bitmap: Bitmap, override val path: String?) : ShareSaveState()
    data class Saved(override val bitmap: Bitmap, override val path: String, val isPro: Boolean) : ShareSaveState()
    data class Failed(val error: Throwable) : ShareSaveState()
}
