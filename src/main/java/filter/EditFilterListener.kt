/*
 * Passes a clicked filter on to the layout's onFilterClicked callback, and does nothing while that
 * callback is null.
 */
package filter

import com.elvalia.haircolorlib.ui.views.filter.EditFilterLayout

internal class EditFilterListener(private val editLayout: EditFilterLayout) : (FilterItem) -> Unit {

    override fun invoke(item: FilterItem) {
        editLayout.onFilterClicked?.invoke(item)
    }
}
