/*
 * Click handler shared by two screens, with kind fixing how target2 is cast. Kind 0 checks the
 * trial switch in a PaywallCompactBinding. Any other kind runs the save callback of the haircolorlib
 * EditToolbarView, ignoring the click when that callback is null.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import android.view.View;

import app.databinding2.PaywallCompactBinding;

import com.elvalia.haircolorlib.ui.views.toolbar.EditToolbarView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResubscribeCheckOnListener implements View.OnClickListener {
    // 0: target is a PaywallCompactBinding, otherwise an EditToolbarView
    public final int kind;
    public final Object target2;

    public ResubscribeCheckOnListener(Object target, int kind) {
        this.kind = kind;
        this.target2 = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target2;
        switch (this.kind) {
            case 0:
                ((PaywallCompactBinding) obj).trialSwitch.setChecked(true);
                return;
            default:
                Function0<Unit> noArgCallback = ((EditToolbarView) obj).getOnSaveClicked();
                if (noArgCallback != null) {
                    noArgCallback.invoke();
                    return;
                }
                return;
        }
    }
}
