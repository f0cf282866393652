/*
 * Runs one of three actions for a click, chosen by an integer code. Code 0 retries on a bottom
 * action view, code 1 flips the gallery toggle, and any other code closes a dialog and reports a
 * secondary action to whoever listens for its result.
 */
package click

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.haircolorlib.ui.base.DefaultAction
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment

/**
 * Click listener shared by several views; [type] selects the action run on [target].
 */
class ClickHandler(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Does nothing when the bar's action callback is unset.
            0 -> (target as BottomActionView).onActionClicked?.invoke()

            1 -> {
                target as GalleryFragment
                val galleryState = target.galleryFragmentViewModel.galleryStateLiveData
                val value = galleryState.value
                // A null state is left as it is. Otherwise a copy with isFoldersExpanded inverted replaces
                // it, so observers receive a new value.
                if (value != null) {
                    galleryState.value = value.copy(isFoldersExpanded = !value.isFoldersExpanded)
                }
            }

            else -> {
                val fragment = target as DefaultDialogFragment
                fragment.dismissAllowingStateLoss()
                // An absent request key falls back to an empty string. The result is always
                // published under the fixed key "DefaultDialogResultHelper".
                val key: String = fragment.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                val secondary = DefaultAction.Secondary(key)
                val bundle = Bundle()
                bundle.putParcelable("DefaultDialogResultHelper", secondary)
                fragment.setFragmentResult("DefaultDialogResultHelper", bundle)
            }
        }
    }
}
