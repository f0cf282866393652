package color.listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult
import net.elvalia.analyticslib.eventbox.EventBox

// kind 0 handles closing the color analysis result, any other kind declines the notification permission
class DialogClickListener(val x: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Once an export has started, closing cancels at once; otherwise the user is asked
                // to confirm leaving.
                val f = x as AiTemplateLibQuadeVoResultFragment; if (f.viewModel.exportStarted) f.sendResult(
                    AiTemplateLibQuadeVoResultFragmentResult.OnCancelled
                ) else f.showExitConfirmation()
            }
            else -> { EventBox.logEvent("notif_perm_action", "is_allowed" to false); (x as DialogFragment).dismissAllowingStateLoss() }
        }
    }
}
