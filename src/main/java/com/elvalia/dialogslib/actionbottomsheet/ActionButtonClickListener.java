/*
 * Serves two kinds of click, chosen by type: a secondary-button click on an
 * ActionBottomSheetDialog, or an action click on a Snackbar. What target and listener hold depends
 * on type, and the casts in onClick throw ClassCastException if the arguments don't match it.
 */
package com.elvalia.dialogslib.actionbottomsheet;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;


public final class ActionButtonClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object listener;

    /**
     * For type 0, pass the dialog and its ActionBottomSheetData. For any other type, such as 1,
     * pass the Snackbar and the View.OnClickListener to run.
     */
    public ActionButtonClickListener(int i, Object target, Object listener) {
        this.type = i;
        this.target = target;
        this.listener = listener;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Object listenerObject = this.listener;
        Object targetObject = this.target;
        switch(this.type) {
            case 0: {
                BottomSheetDialogFragment fragment = (ActionBottomSheetDialog)targetObject;
                fragment.dismissAllowingStateLoss();
                // As with the primary button, the dialog closes first. The result then goes out
                // under data.requestKey with SecondaryBtnClick, stored in the bundle under that
                // same key.
                String requestKey = ((ActionBottomSheetData)listenerObject).requestKey;
                Bundle bundle = new Bundle();
                bundle.putParcelable(requestKey, ActionBottomSheetResult.SecondaryBtnClick.INSTANCE);
                FragmentKt.setFragmentResult(fragment, requestKey, bundle);
                return;
            }
            default: {
                BaseTransientBottomBar snackbar = (Snackbar)targetObject;
                snackbar.getClass();
                ((View.OnClickListener)listenerObject).onClick(view);
                // The caller's listener has already run with the clicked view before the Snackbar
                // is dismissed.
                snackbar.dismiss();
            }
        }
    }
}
