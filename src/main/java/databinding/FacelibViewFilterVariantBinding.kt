/*
 * View binding of facelib_view_filter_variant: the variant icon and the row of variants, whose
 * first child is the "none" choice.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R

/**
 * Binds the variant icon and the container for the row of variants, and the constructor is
 * private, so instances come only from inflate.
 */
class FacelibViewFilterVariantBinding private constructor(
    private val rootView: View,
    val imgVariant: AppCompatImageView,
    val variantListContainer: LinearLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FacelibViewFilterVariantBinding {
            // Inflating unattached returns the layout's own root rather than parent, so getRoot
            // and both lookups start from that root; parent still supplies layout params.
            val view = inflater.inflate(R.layout.facelib_view_filter_variant, parent, false)
            // The view is added to parent after inflation and only when asked, so a caller that
            // attaches it later passes false.
            if (attachToParent) parent.addView(view)
            return FacelibViewFilterVariantBinding(view, view.requireChild(R.id.imgVariant), view.requireChild(R.id.variantListContainer))
        }
    }
}
