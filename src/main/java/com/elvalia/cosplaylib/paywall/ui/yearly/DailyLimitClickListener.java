/*
 * All data comes from the fragment at click time: ref, source and filter are read from its view
 * model, and the limit text from its binding. Logging runs first, then the click guard, then
 * navigation.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly;

import android.view.View;
import android.widget.TextView;

import app.analytics.events.ElmeLixLogger;
import app.databinding2.PaywallDailyLimitBinding;

import com.elvalia.cosplaylib.paywall.data.PaywallData;
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensionsKt;

/**
 * Logs the event, briefly blocks clicks on the limit text and then leaves
 * the Daily Limit paywall through the navigation controller.
 */
public final class DailyLimitClickListener implements View.OnClickListener {

    public final PaywallDialogDailyLimitFragment fragment;

    public DailyLimitClickListener(PaywallDialogDailyLimitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ElmeLixLogger eventLogger = fragment.getViewModel().eventLogger;
        PaywallData paywallData = fragment.getViewModel().paywallData;
        // When paywallData is null, ref becomes null and the event is still logged with the
        // missing value.
        String ref = paywallData != null ? paywallData.getRef() : null;
        String source = fragment.getViewModel().getPaywallVariant();
        // The filter also falls back to null when paywallData is null.
        PaywallData filterData = fragment.getViewModel().paywallData;
        eventLogger.logProBack(ref, source, filterData != null ? filterData.getFilter() : null);
        PaywallDailyLimitBinding openParenBinding = (PaywallDailyLimitBinding) fragment.binding;
        // The binding is null when the fragment has no view; only the click guard is skipped then,
        // and navigation still runs.
        if (openParenBinding != null) {
            TextView openParen = openParenBinding.limitText;
            if (openParen != null) {
                // The guard lasts 500 milliseconds, so rapid repeat taps on the limit text during
                // that window are not handled.
                ViewExtensionsKt.disableClickFor(openParen, 500L);
            }
        }
        // Navigation is the last step, after logging and the click guard.
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
    }
}
