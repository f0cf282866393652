/*
 * Closes the yearly resubscribe paywall on click. It logs a pro back event with the paywall's ref,
 * the view model's source and the paywall's filter, debounces the compact layout's cancel image,
 * and then calls navigateBack. It follows the same steps as the kind-0 path of
 * ResubscribeDialogClickListener, but for PaywallDialogResubscribeYearlyFragment and
 * PaywallCompactBinding.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.events.ElmeLixLogger;
import app.databinding2.PaywallCompactBinding;

import com.elvalia.cosplaylib.paywall.data.PaywallData;
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensionsKt;

public final class ResubscribeYearlyClickListener implements View.OnClickListener {
    public final PaywallDialogResubscribeYearlyFragment fragment;

    public ResubscribeYearlyClickListener(PaywallDialogResubscribeYearlyFragment paywallDialogResubscribeYearlyFragment) {
        this.fragment = paywallDialogResubscribeYearlyFragment;
    }

    @Override
    public final void onClick(View view) {
        PaywallDialogResubscribeYearlyFragment paywallDialogResubscribeYearlyFragment = this.fragment;
        ElmeLixLogger elmeLixLogger = paywallDialogResubscribeYearlyFragment.getViewModel().getElmeLixLogger();
        PaywallData paywallData = paywallDialogResubscribeYearlyFragment.getViewModel().paywallData;
        // With no paywallData both ref and filter are null, and logProBack is still called.
        String ref = paywallData != null ? paywallData.getRef() : null;
        String source = paywallDialogResubscribeYearlyFragment.getViewModel().getSource();
        PaywallData filterData = paywallDialogResubscribeYearlyFragment.getViewModel().paywallData;
        elmeLixLogger.logProBack(ref, source, filterData != null ? filterData.getFilter() : null);
        PaywallCompactBinding paywallCompactBinding = (PaywallCompactBinding) paywallDialogResubscribeYearlyFragment.binding;
        // The binding is cast from the fragment's field and may be null; only the debounce is then
        // skipped.
        if (paywallCompactBinding != null) {
            AppCompatImageView cancelImage = paywallCompactBinding.cancelImage;
            if (cancelImage != null) {
                ViewExtensionsKt.applyClickDebounce(cancelImage, 500L);
            }
        }
        paywallDialogResubscribeYearlyFragment.navigateBack();
    }
}
