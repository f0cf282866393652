/*
 * Handles a click on the primary button of an ActionBottomSheetDialog: it closes the dialog and
 * posts a fragment result that carries PrimaryBtnClick under the request key from the dialog's
 * ActionBottomSheetData.
 */
package com.elvalia.dialogslib.actionbottomsheet;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;


public final class PrimaryButtonClickListener implements View.OnClickListener {
    public final ActionBottomSheetDialog dialog;
    public final ActionBottomSheetData data;

    public PrimaryButtonClickListener(ActionBottomSheetDialog actionBottomSheetDialog, ActionBottomSheetData actionBottomSheetData) {
        super();
        this.dialog = actionBottomSheetDialog;
        this.data = actionBottomSheetData;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        BottomSheetDialogFragment fragment = this.dialog;
        // dismissAllowingStateLoss does not throw when the host state is already saved, so a late
        // click still closes the sheet.
        fragment.dismissAllowingStateLoss();
        String requestKey = this.data.requestKey;
        Bundle bundle = new Bundle();
        // The request key is used both as the result key and as the key inside the bundle, so a
        // listener reads the value with the same string it registered.
        bundle.putParcelable(requestKey, ActionBottomSheetResult.PrimaryBtnClick.INSTANCE);
        FragmentKt.setFragmentResult(fragment, requestKey, bundle);
    }
}
