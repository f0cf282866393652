/*
 * The force-update screen's update button: opens this app's store listing.
 */
package forceupdate

import android.app.Activity
import android.view.View
import app.rating.StoreLauncher

class UpdateNowClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        StoreLauncher.openStoreListing(activity, null)
    }
}
