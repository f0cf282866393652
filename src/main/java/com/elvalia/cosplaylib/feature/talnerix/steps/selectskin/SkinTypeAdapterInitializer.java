/*
 * Creates the skin type adapter for the skin selection fragment, with a callback that routes
 * events back to that fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin;

import selectskin.adapter.SkinTypeAdapter;

public final class SkinTypeAdapterInitializer implements yn.a_2 {
    public final SelectSkinTypeFragment fragment;

    public SkinTypeAdapterInitializer(SelectSkinTypeFragment selectSkinTypeFragment) {
        this.fragment = selectSkinTypeFragment;
    }

    @Override
    public final Object invoke() {
        // Returns a new adapter on each call rather than reusing one.
        return new SkinTypeAdapter(new SelectSkinTypeFragment$skinTypeAdapter$2$1(this.fragment));
    }
}
