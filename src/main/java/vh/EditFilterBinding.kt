/*
 * View binding of facelib_edit_filter_layout: the filter list on its background, with apply and
 * cancel. EditFilterLayout looks the views up itself and builds this from them.
 */
package vh

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class EditFilterBinding(
    private val rootView: ConstraintLayout,
    val bgFilterLayout: View,
    val rcvEditFilter: RecyclerView,
    val tvApply: AppCompatTextView,
    val tvCancel: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
