/*
 * View binding of facelib_view_edit_loading: the progress bar with its text, cancel, and the free
 * trial offer. EditLoadingView looks the views up itself and builds this from them.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.ui.common.loading.LinearLoadingView

class EditLoadingBinding(
    private val root: ConstraintLayout,
    val btnCancel: AppCompatTextView,
    val btnStartFreeTrial: AppCompatTextView,
    val groupFreeTrial: Group,
    val linearLoadingView: LinearLoadingView,
    val tvInfo: AppCompatTextView,
    val viewFreeTrialBg: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
