/*
 * Handles one of two clicks, chosen by kind. Kind 0 logs a share click and opens the system share
 * chooser with a text string. Any other kind closes a dialog and reports its secondary action as a
 * fragment result. The fragment passed in must match the kind, SettingsFragment for 0 and
 * DefaultDialogFragment otherwise, or the cast throws ClassCastException.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import net.elvalia.analyticslib.eventbox.EventBox

class FragmentClickListener(
    val fragment: Fragment,
    // 0 shares the app from the settings screen, any other value is the dialog's secondary action
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                EventBox.sendEvent("settingClick", "btn" to "share")
                // The context is null when the fragment is not attached; then nothing is launched,
                // although the event has already been sent.
                val context = (fragment as SettingsFragment).context
                if (context != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.settings_share_text))
                    intent.type = "text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        // The chooser gets a null title, and ActivityNotFoundException is caught
                        // so the click does nothing rather than crash.
                        context.startActivity(Intent.createChooser(intent, null))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
            else -> {
                val dialog = fragment as DefaultDialogFragment
                // Dismissing with state loss allowed keeps this from throwing if the host state is
                // already saved.
                dialog.dismissAllowingStateLoss()

                // requireArguments throws if the dialog has no arguments; a missing key falls back
                // to an empty request key.
                val requestKey = dialog.requireArguments().getString(
                    "DefaultDialogFragmentRequestKey",
                    ""
                )
                // The result goes out under a fixed key, and the action carries the request key so
                // the listener can tell which dialog answered.
                dialog.setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply {
                        putParcelable("DefaultDialogResultHelper", DefaultAction.Secondary(requestKey))
                    }
                )
            }
        }
    }
}
