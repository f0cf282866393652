/*
 * Click listener that runs the permission callback given at construction each time its view is
 * clicked, ignoring the callback's return value.
 */
package app.permission;

import android.view.View;

import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView;

import kotlin.jvm.functions.Function0;

public final class PermissionRetryClickListener implements View.OnClickListener {

    public final Function0 action;

    public PermissionRetryClickListener(Function0 permissionAction) {
        this.action = permissionAction;
    }

    @Override
    public final void onClick(View v) {
        int i = PermissionRequiredView.stateFlags;
        this.action.invoke();
    }
}
