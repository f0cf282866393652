/*
 * Click listener that runs the permission callback given at construction each time its view is
 * clicked, ignoring the callback's return value.
 */
package app.permission;

import android.view.View;

import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView;

import callback.NoArgCallback;

public final class PermissionRetryClickListener implements View.OnClickListener {

    public final NoArgCallback action;

    public PermissionRetryClickListener(NoArgCallback permissionAction) {
        this.action = permissionAction;
    }

    @Override
    public final void onClick(View v) {
        int i = PermissionRequiredView.stateFlags;
        this.action.invoke();
    }
}
