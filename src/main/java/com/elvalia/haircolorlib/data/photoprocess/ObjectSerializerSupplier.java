/*
 * Supplier that builds a kotlinx.serialization ObjectSerializer wrapping the AppliedItem.Empty
 * instance with an empty annotation array.
 */
package com.elvalia.haircolorlib.data.photoprocess;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;

public final class ObjectSerializerSupplier implements kotlin.jvm.functions.Function0 {
    public ObjectSerializerSupplier() {
    }

    @Override
    public final Object invoke() {
        // Every invoke constructs a new serializer object.
        return new ObjectSerializer<>("com.elvalia.haircolorlib.data.photoprocess.AppliedItem.Empty", AppliedItem.Empty.INSTANCE, new Annotation[0]);
    }
}
