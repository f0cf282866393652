/*
 * Shared no-argument callback whose classId picks what invoke returns. Id 0 yields the
 * AcquisitionType serializer, and any other id yields a new StepImageArgs built with null.
 */
package com.elvalia.acquisitionlib;

import args.StepImageArgs;
import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0<Object> {
    public final int classId;

    public LazyProvider(int i10) {
        this.classId = i10;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AcquisitionType.cachedSerializer();
            default:
                return new StepImageArgs(null);
        }
    }
}
