/*
 * Exposes one process-wide map that is built lazily by DefaultValueSupplier in mode 0.
 */
package com.elvalia.haircolorlib.data.photoprocess;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class PhotoProcessRegistry {

    @NotNull
    public static final Lazy registry = LazyKt.lazy(new DefaultValueSupplier(0));

}
