/*
 * Adapts the (filterId, variantId) callback so it forwards to the layout's click listener, and
 * does nothing when that listener is null.
 */
package app.ui.filter

import com.elvalia.facelib.ui.views.filter.EditFilterLayout

class EditFilterVariantListener(val layout: EditFilterLayout) : (String, String) -> Unit {

    override fun invoke(filterId: String, variantId: String) {
        layout.itemClickListener?.invoke(
            filterId,
            variantId
        )
    }
}
