/*
 * Supplier whose mode picks the result: mode 0 returns a new empty LinkedHashMap, and any other
 * mode reads FaceCropView.defaultValue and returns Unit.
 */
package com.elvalia.haircolorlib.data.photoprocess;

import com.elvalia.cosplaylib.facecrop.FaceCropView;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class DefaultValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public DefaultValueSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
     case 0:
     // A fresh map on each call that keeps insertion order.
     return new LinkedHashMap();
     default:
     int c = FaceCropView.defaultValue;
     return Unit.INSTANCE;
    }
    }
}
