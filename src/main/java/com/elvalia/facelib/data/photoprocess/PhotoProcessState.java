/*
 * Holds one static Lazy, orderMap, built once in the static initializer from kotlin.LazyKt.lazy
 * and a LinkedHashMapFactory: the filters applied in this process, by (image id, face id,
 * variant id).
 */
package com.elvalia.facelib.data.photoprocess;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class PhotoProcessState {
    @NotNull
    public static final Lazy<LinkedHashMap<Triple<String, String, String>, AppliedFilter>> orderMap;

    static {
        orderMap = LazyKt.lazy(new LinkedHashMapFactory());
    }
}
