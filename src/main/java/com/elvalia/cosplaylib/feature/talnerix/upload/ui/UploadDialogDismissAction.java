/*
 * Dismiss action for the force-update dialog on the upload screen. After closing the dialog, it
 * finishes the host activity when the shared view model holds a finish request. Otherwise, it
 * reports an error with no detail to the activity listener.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import forceupdate.ForceUpdateDialogController;

import com.elvalia.cosplaylib.core.base.ui.BaseActivity;

import kotlin.Unit;

public final class UploadDialogDismissAction implements Function0 {
    public final ForceUpdateDialogController dialog;
    public final UploadFragment fragment;

    public UploadDialogDismissAction(ForceUpdateDialogController dialog, UploadFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        dialog.dialog.dismiss();
        UploadFragment uploadFragment = fragment;
        // If a finish request exists but the fragment has no activity, finishResult stays null and
        // control falls through to the error path.
        if (uploadFragment.getSharedViewModel().getFinishRequest() != null) {
            Activity activity = uploadFragment.getActivity();
            Unit finishResult;
            if (activity != null) {
                activity.finish();
                finishResult = Unit.INSTANCE;
            } else {
                finishResult = null;
            }
            if (finishResult != null) {
                return Unit.INSTANCE;
            }
        }
        // The listener may be null, and in that case nothing more happens after the dismiss.
        BaseActivity.NavigationCallback listener = uploadFragment.activityListener;
        if (listener != null) {
            listener.showError(null);
        }
        return Unit.INSTANCE;
    }
}
