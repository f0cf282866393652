/*
 * Cancel-path callback for the result list's downloading dialog: it dismisses the dialog and
 * clears the fragment's downloadingDialog field, returning Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist;

import kotlin.Unit;

import app.ui.CustomAlertDialog;

public final class ResultListCancelCallback implements yn.a_2 {
    public final CustomAlertDialog dialog;
    public final ResultListFragment fragment;

    public ResultListCancelCallback(ResultListFragment resultListFragment, CustomAlertDialog customAlertDialog) {
        this.dialog = customAlertDialog;
        this.fragment = resultListFragment;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        // Clearing the field after dismiss stops the fragment holding on to a dialog that is
        // already closed.
        this.fragment.downloadingDialog = null;
        return Unit.INSTANCE;
    }
}
