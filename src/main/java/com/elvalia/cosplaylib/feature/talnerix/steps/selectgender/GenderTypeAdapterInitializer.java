/*
 * Builds the gender type adapter for the select-gender fragment, wiring the adapter's callback
 * back to that fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender;

import gender.GenderTypeAdapter;

public final class GenderTypeAdapterInitializer implements yn.a_2 {
    public final SelectGenderTypeFragment fragment;

    public GenderTypeAdapterInitializer(SelectGenderTypeFragment selectGenderTypeFragment) {
        this.fragment = selectGenderTypeFragment;
    }

    @Override
    public final Object invoke() {
        // A new adapter is created on every call, so any caching must happen in the caller.
        return new GenderTypeAdapter(new SelectGenderTypeFragment$genderTypeAdapter$2$1(this.fragment));
    }
}
