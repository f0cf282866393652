/*
 * Click handler shared by two dialogs and chosen by mode. Mode 0 drives the notification
 * permission prompt; any other mode only closes a picker options dialog. The fragment is cast
 * according to mode, so the fragment and mode given to the constructor must belong together.
 */
package app.dialog;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;

import kotlin.Pair;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final DialogFragment fragment;

    public DialogClickListener(DialogFragment dialogFragment, int i) {
        this.mode = i;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View currentTarget) {
        DialogFragment dialogFragment = this.fragment;
        switch (this.mode) {
            case 0:
                NotificationPermissionFragment notificationPermissionFragment = (NotificationPermissionFragment) dialogFragment;
                FragmentActivity activity = notificationPermissionFragment.getActivity();
                // A fragment not attached to an activity skips the request but is still logged and
                // dismissed.
                if (activity != null) {
                    // The result comes back to the activity's onRequestPermissionsResult tagged
                    // with this request code, so a handler there must check the same number.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 998877);
                }
                EventBox eventBox = EventBox.INSTANCE;
                Pair[] pairArr = new Pair[1];
                Boolean valueOf = Boolean.TRUE;
                pairArr[0] = new Pair("is_allowed", valueOf);
                eventBox.getClass();
                // Logged on the click itself with is_allowed true, before the user has answered
                // the system prompt.
                EventBox.logEvent("notif_perm_action", pairArr);
                notificationPermissionFragment.dismissAllowingStateLoss();
                return;
            default:
                // Any mode other than 0, such as 1 or -3, lands here; a fragment of another type
                // throws ClassCastException.
                PickerOptionsDialog pickerOptionsDialog = (PickerOptionsDialog) dialogFragment;
                pickerOptionsDialog.getClass();
                pickerOptionsDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
