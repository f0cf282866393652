package filter.variant

import com.elvalia.facelib.ui.views.variant.FilterVariantView
import functions.OneArgCallback

/**
 * Forwards the received string to the click callback of [FilterVariantView], if one is set.
 */
class VariantClickForwarder(val view: FilterVariantView) : OneArgCallback<String, Unit> {
    override fun invoke(p1: String) {
        view.onVariantClicked?.invoke(p1)
    }
}
