/*
 * Holds one static Lazy, orderMap, built once in the static initializer from i_2.b and a
 * LinkedHashMapFactory.
 */
package com.elvalia.facelib.data.photoprocess;

import kotlin.Lazy;
import kotlin.i_2;

import org.jetbrains.annotations.NotNull;

public final class PhotoProcessState {
    @NotNull
    public static final Lazy orderMap;

    static {
        orderMap = i_2.b(new LinkedHashMapFactory());
    }
}
