/*
 * Dismiss action for the daily-limit dialog on the upload screen. It closes the dialog, then
 * finishes the activity when a finish request is pending on the shared view model. Otherwise, it
 * calls showError(null) on the activity listener.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import app.ui.DailyLimitExceededDialog;

import com.elvalia.cosplaylib.core.base.ui.BaseActivity;

import kotlin.Unit;

public final class UploadDialogHolderDismissAction implements Function0 {
    public final DailyLimitExceededDialog dialogHolder;
    public final UploadFragment fragment;

    public UploadDialogHolderDismissAction(DailyLimitExceededDialog dialogHolder, UploadFragment fragment) {
        this.dialogHolder = dialogHolder;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        dialogHolder.dialog.dismiss();
        UploadFragment uploadFragment = this.fragment;
        // A pending finish request with no attached activity leaves finishResult null, so the
        // error path runs instead of returning early.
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
        // The error callback is skipped entirely when no activity listener is set.
        BaseActivity.NavigationCallback listener = uploadFragment.activityListener;
        if (listener != null) {
            listener.showError(null);
        }
        return Unit.INSTANCE;
    }
}
