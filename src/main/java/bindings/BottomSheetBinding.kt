/*
 * View binding of the editors' default bottom sheet: its handle, title, text and two buttons; the
 * container is the root, on whose tree the sheet watches layouts.
 */
package bindings

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class BottomSheetBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val btnDialogPrimary: AppCompatButton,
    val btnDialogSecondary: AppCompatButton,
    val tvDialogBody: AppCompatTextView,
    val tvDialogTitle: AppCompatTextView,
    val viewIndicator: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
