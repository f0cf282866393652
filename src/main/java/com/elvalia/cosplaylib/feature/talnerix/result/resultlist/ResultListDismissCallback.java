/*
 * Callback that closes the downloading dialog on the result list screen and then clears the
 * fragment's reference to it, returning Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist;

import kotlin.Unit;

import app.ui.CustomAlertDialog;

public final class ResultListDismissCallback implements yn.a_2 {
    public final CustomAlertDialog dialog;
    public final ResultListFragment fragment;

    public ResultListDismissCallback(ResultListFragment resultListFragment, CustomAlertDialog customAlertDialog) {
        this.dialog = customAlertDialog;
        this.fragment = resultListFragment;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        // Dismiss runs on the dialog held here before the fragment's field is nulled, so the
        // fragment stops pointing at a dialog that is gone.
        this.fragment.downloadingDialog = null;
        return Unit.INSTANCE;
    }
}
