/*
 * Looks up a child view by id under a root view, the root itself left out (androidx ViewBindings'
 * findChildViewById with the id first). findChildView is the same lookup under the name the
 * binding classes call. Without a type argument the result is a View?, to be cast by the caller.
 */
package bindingkit

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {

    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    @JvmName("findTypedChildView")
    fun <T : View> findChildView(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)
}
