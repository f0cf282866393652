/*
 * Adapts one target object to three callback interfaces: a generic consumer, an activity-result
 * callback and a window-insets listener. For the first two the target must be a one-argument
 * function, and for insets it must be a PaywallDialogBinding, so each instance works only in the
 * role that matches its target.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.databinding2.PaywallDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import io.reactivex.functions.Consumer

class CallbackWrapper(
    private val target: Any,
    private val kind: Int
) : Consumer<Any?>, ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any?) {
        // Both values of kind invoke the target the same way.
        if (kind == 0) {
            (target as (Any?) -> Unit).invoke(it)
        } else {
            (target as (Any?) -> Unit).invoke(it)
        }
    }

    /**
     * The result must be a Map; its key and value types are not checked at runtime, so a mismatch
     * surfaces only where the target reads an entry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        (target as (Any?) -> Unit).invoke(result as Map<String, Boolean>)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
        val b = target as PaywallDialogBinding
        
        // Update bottom text
        val bottomTextParams = b.bottomText.layoutParams as? ViewGroup.MarginLayoutParams
        // The bottom margin is the gesture inset plus 12 dp converted to pixels.
        bottomTextParams?.setMargins(0, 0, 0, gestureInsets.bottom + 12.dpToPx())
        b.bottomText.layoutParams = bottomTextParams
        
        // Update cancel image
        val cancelImageParams = b.cancelImage.layoutParams as? ViewGroup.MarginLayoutParams
        // The top margin is 4 dp plus the top gesture inset, keeping the cancel image clear of the
        // gesture area.
        cancelImageParams?.setMargins(0, 4.dpToPx() + gestureInsets.top, 0, 0)
        b.cancelImage.layoutParams = cancelImageParams
        
        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
