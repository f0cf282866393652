/*
 * The lookup the hand-written editor bindings share: a required child view by id, failing the way
 * generated view binding code does when the layout lacks it.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBindings

internal fun <T : View> View.requireChild(id: Int): T =
    ViewBindings.findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
