/*
 * Exposes one process-wide map that is built lazily by LinkedHashMapFactory, the face editor's
 * supplier of the same empty map that DefaultValueSupplier gives in mode 0.
 */
package com.elvalia.haircolorlib.data.photoprocess;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class PhotoProcessRegistry {

    @NotNull
    public static final Lazy registry = LazyKt.lazy(new com.elvalia.facelib.data.photoprocess.LinkedHashMapFactory());

}
