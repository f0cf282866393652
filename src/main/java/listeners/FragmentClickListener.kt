/*
 * The "not now" answer of the notification permission prompt: it is logged with is_allowed false
 * and the prompt closes without asking the system.
 */
package listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import net.elvalia.analyticslib.eventbox.EventBox

class FragmentClickListener(private val fragment: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBox.logEvent("notif_perm_action", "is_allowed" to false)
        fragment.dismissAllowingStateLoss()
    }
}
