/*
 * Creates the select-edit adapter for the edit-person fragment, with a callback that reports back
 * to that fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import talnerix.selection.SelectEditAdapter;

public final class SelectEditAdapterInitializer implements yn.a_2 {
    public final SelectEditPersonFragment fragment;

    public SelectEditAdapterInitializer(SelectEditPersonFragment selectEditPersonFragment) {
        this.fragment = selectEditPersonFragment;
    }

    @Override
    public final Object invoke() {
        // Each call yields a fresh adapter bound to the same fragment.
        return new SelectEditAdapter(new SelectEditPersonFragment$selectPersonAdapter$2$1(this.fragment));
    }
}
