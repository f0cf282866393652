/*
 * Shared click listener whose behaviour is chosen by kind. With kind 0 the target is the paywall
 * steps fragment: it logs a paywall close event with the paywall ref, source and filter, passes
 * the close button to disableFor, and then makes the navigation call on the fragment. Any other
 * kind treats the target as an EditFilterLayout and runs its click callback if one is set.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.events.ElmeLixLogger;

import com.elvalia.cosplaylib.paywall.data.PaywallData;
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensionsKt;
import com.elvalia.facelib.ui.views.filter.EditFilterLayout;

import app.databinding2.PaywallDialogStepsBinding;

import kotlin.Unit;

public final class PaywallClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and fixes the type the target must have; a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PaywallClickListener(Object obj, int n) {
        this.kind = n;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 targets the paywall fragment, any other kind an EditFilterLayout
        switch (this.kind) {
            case 0:
                {
                    PaywallDialogStepsFragment fragment = (PaywallDialogStepsFragment) this.target;
                    ElmeLixLogger eventLogger = fragment.getViewModel().eventLogger;
                    PaywallData paywallData = fragment.getViewModel().paywallData;
                    // With no paywall data, both ref and filter are logged as null rather than
                    // failing.
                    String ref = paywallData != null ? paywallData.getRef() : null;
                    String source = fragment.getViewModel().getSource();
                    PaywallData currentPaywallData = fragment.getViewModel().paywallData;
                    com.elvalia.cosplaylib.paywall.ui.PaywallAnalyticsKt.logProClose(eventLogger, ref, source, currentPaywallData != null ? currentPaywallData.getFilter() : null);
                    PaywallDialogStepsBinding binding = (PaywallDialogStepsBinding) fragment.binding;
                    // If the binding has already been released, the close-button step is skipped,
                    // but logging and the navigation call still run.
                    if (binding != null) {
                        AppCompatImageView closeButton = binding.closeButton;
                        if (closeButton != null) {
                            // The close button goes to disableFor with 500L before the navigation
                            // call below.
                            ViewExtensionsKt.disableFor(closeButton, 500L);
                        }
                    }
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
            default:
                {
                    // A null clickCallback makes the click a no-op.
                    kotlin.jvm.functions.Function0<Unit> callback = ((EditFilterLayout) this.target).getOnApplyClicked();
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
        }
    }
}
