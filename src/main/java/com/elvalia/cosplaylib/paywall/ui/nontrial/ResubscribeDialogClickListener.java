/*
 * Click handler shared by two screens, with kind fixing how target2 is cast. Kind 0 closes the
 * resubscribe paywall: it logs a pro back event with the paywall's ref, the view model's source
 * and the paywall's filter, debounces the cancel image, and calls navigateBack. Any other kind
 * runs the facelib EditToolbarView's save callback if one is set.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.events.ElmeLixLogger;
import app.databinding2.PaywallAltBinding;

import com.elvalia.cosplaylib.paywall.data.PaywallData;
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensionsKt;
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResubscribeDialogClickListener implements View.OnClickListener {
    // 0: target is a PaywallDialogResubscribeFragment, otherwise an EditToolbarView
    public final int kind;
    public final Object target2;

    public ResubscribeDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target2 = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target2;
        switch (this.kind) {
            case 0:
                PaywallDialogResubscribeFragment paywallDialogResubscribeFragment = (PaywallDialogResubscribeFragment) obj;
                ElmeLixLogger elmeLixLogger = paywallDialogResubscribeFragment.getViewModel().getElmeLixLogger();
                PaywallData paywallData = paywallDialogResubscribeFragment.getViewModel().paywallData;
                // paywallData may be null; ref and filter are then passed to logProBack as null,
                // while source is still passed.
                String ref = paywallData != null ? paywallData.getRef() : null;
                String source = paywallDialogResubscribeFragment.getViewModel().getSource();
                PaywallData filterData = paywallDialogResubscribeFragment.getViewModel().paywallData;
                elmeLixLogger.logProBack(ref, source, filterData != null ? filterData.getFilter() : null);
                PaywallAltBinding paywallAltBinding = (PaywallAltBinding) paywallDialogResubscribeFragment.binding;
                // A null binding skips only the debounce; logging and navigateBack still run.
                if (paywallAltBinding != null) {
                    AppCompatImageView cancelImage = paywallAltBinding.cancelImage;
                    if (cancelImage != null) {
                        // The debounce is applied before navigateBack, so it is already in place
                        // while the dialog goes away.
                        ViewExtensionsKt.applyClickDebounce(cancelImage, 500L);
                    }
                }
                paywallDialogResubscribeFragment.navigateBack();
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
