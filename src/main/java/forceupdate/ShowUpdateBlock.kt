/*
 * The force-update screen's start-up block, run once when the screen is first created: it reports
 * that the screen was shown.
 */
package forceupdate

import android.app.Activity
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity

class ShowUpdateBlock(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        DialogslibForceUpdateActivity.logEvent("force_update_show")
    }
}
