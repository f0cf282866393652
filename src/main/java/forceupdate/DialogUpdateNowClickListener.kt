/*
 * The force-update dialog's update button: opens this app's store listing from the dialog's
 * activity; a dialog no longer attached opens nothing.
 */
package forceupdate

import android.view.View
import androidx.fragment.app.Fragment
import app.rating.StoreLauncher

class DialogUpdateNowClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.let { StoreLauncher.openStoreListing(it, null) }
    }
}
