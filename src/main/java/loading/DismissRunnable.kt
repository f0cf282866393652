/*
 * Closes the loading dialog once its time is up, unless its activity is already gone.
 */
package loading

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class DismissRunnable(
    private val activityRef: WeakReference<FragmentActivity>,
    private val holder: PermissionResultCallback
) : Runnable {
    override fun run() {
        val activity = activityRef.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) holder.dialog?.dismiss()
        holder.dialog = null
    }
}
