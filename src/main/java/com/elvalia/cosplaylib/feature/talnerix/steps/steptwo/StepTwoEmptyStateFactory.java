/*
 * Factory callback that creates a new StepImageAdapter with a null argument on every call.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import stepimage.StepImageAdapter;
import kotlin.jvm.functions.Function0;

public final class StepTwoEmptyStateFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new StepImageAdapter(null);
    }
}
