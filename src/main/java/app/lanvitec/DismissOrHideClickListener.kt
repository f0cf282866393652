/*
 * One click listener type serves two unrelated views, chosen by an integer action, and the target
 * is stored as Any and cast only when clicked.
 */
package app.lanvitec

import android.view.View
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.facelib.ui.views.variant.FilterVariantView
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

/**
 * Action 0 dismisses the cross promo dialog; any other action hides the variant image
 * of a [FilterVariantView] and shows its variant list.
 */
class DismissOrHideClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // For action 0 the target must be a DialogslibLanviTecDialogFragment, and otherwise
            // a FilterVariantView; a mismatched target throws ClassCastException here at click
            // time.
            0 -> (target as DialogslibLanviTecDialogFragment).dismissAllowingStateLoss()
            else -> {
                val variantView = target as FilterVariantView
                variantView.binding.imgVariant.hide()
                variantView.binding.variantListContainer.show()
            }
        }
    }
}
