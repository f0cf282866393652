/*
 * Factory callback that creates a new StepImageAdapter with a null argument on every call.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import stepimage.StepImageAdapter;
import common.NoArgCallback;

public final class StepTwoEmptyStateFactory implements NoArgCallback {
    @Override
    public final Object invoke() {
        return new StepImageAdapter(null);
    }
}
