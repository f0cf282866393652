/*
 * No-argument callback that calls goBack on the held fragment and then returns Unit.
 */
package com.elvalia.haircolorlib.ui;

import kotlin.Unit;

public final class HairColorRetryAction implements kotlin.jvm.functions.Function0 {
    public final HairColorLibFragment fragment;

    public HairColorRetryAction(HairColorLibFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The fragment reference is captured at construction and reused on every invoke.
        fragment.goBack();
        return Unit.INSTANCE;
    }
}
