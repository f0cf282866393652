/*
 * One-argument callback that takes a Map receiver and delegates to putFaceGender with the captured
 * photo and gender. It returns whatever that call produces.
 */
package com.elvalia.haircolorlib.ui;

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender;

import java.util.Map;

import soldelia.SoldeLia;

public final class GenderSelectMapHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Captured at construction, so every invoke uses the same photo and gender.
     */
    public final SoldeLia mapSource;
    public final Gender gender;

    public GenderSelectMapHandler(SoldeLia mapSource, Gender gender) {
        this.mapSource = mapSource;
        this.gender = gender;
    }

    @Override
    public final Object invoke(Object receiver) {
        Gender face = gender;
        // Any receiver that is not a Map throws ClassCastException here, before delegation.
        Map it = (Map) receiver;
        return HairColorLibFragmentViewModel$onGenderSelect$1$1.putFaceGender(mapSource, face, it);
    }
}
