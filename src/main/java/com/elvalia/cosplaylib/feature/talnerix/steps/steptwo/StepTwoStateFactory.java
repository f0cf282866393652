/*
 * Factory callback whose result depends on the type fixed at construction: type 0 builds a fresh
 * StepImageAdapter, and any other value reads text from the shared paywall text provider.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import stepimage.StepImageAdapter;
import kotlin.jvm.functions.Function0;
import app.paywall2.PaywallGlobals;
import app.paywall2.TextProvider;

public final class StepTwoStateFactory implements Function0 {
    public final int type;

    public StepTwoStateFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new StepImageAdapter(null);
            default:
                {
                    // The provider is a global that may be unset, in which case null is returned
                    // instead of text.
                    TextProvider textProvider = PaywallGlobals.textProvider;
                    return textProvider != null ? textProvider.getText() : null;
                }
        }
    }
}
