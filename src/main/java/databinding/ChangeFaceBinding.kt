/*
 * View binding of facelib_view_change_face: the button that confirms the picked face.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R

class ChangeFaceBinding private constructor(private val rootView: View, val btnPrimary: AppCompatTextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ChangeFaceBinding(view, view.requireChild(R.id.btnPrimary))
    }
}
