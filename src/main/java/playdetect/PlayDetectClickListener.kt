/*
 * The play-detect dialog's one action: its text opens this app's store listing, in the Play Store
 * app or else in a browser. The dialog cannot be cancelled, so it stays open behind the store.
 */
package playdetect

import android.view.View
import app.rating.StoreLauncher
import com.elvalia.dialogslib.playdetect.PlayDetectFragment

class PlayDetectClickListener(private val fragment: PlayDetectFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.let { StoreLauncher.openStoreListing(it, null) }
    }
}
