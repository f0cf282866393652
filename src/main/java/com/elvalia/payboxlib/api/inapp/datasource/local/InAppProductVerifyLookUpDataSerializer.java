/*
 * DataStore Serializer for InAppProductVerifyLookUpData. readFrom turns the input stream into a
 * String through two helpers and decodes it with the companion serializer. writeTo passes the
 * output stream and value to a writeTo$2 task through a helper.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.w_2;

import kotlinx.coroutines.t0_2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;

public final class InAppProductVerifyLookUpDataSerializer implements Serializer {
    @NotNull
    public final InAppProductVerifyLookUpData defaultLookUpData = new InAppProductVerifyLookUpData(null);

    @Override // androidx.datastore.core.Serializer
    public final Object getDefaultValue() {
        return this.defaultLookUpData;
    }

    @Override // androidx.datastore.core.Serializer
    public final Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData;
        try {
            kotlinx.serialization.json.a_2 json = kotlinx.serialization.json.a_2.d;
            KSerializer<InAppProductVerifyLookUpData> serializer = InAppProductVerifyLookUpData.Companion.serializer();
            String inAppDataStr = w_2.h(kotlin.io.a_2.a(inputStream));
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) json.a(inAppDataStr, serializer);
        } catch (SerializationException unused) {
            // Malformed or mismatched stored content yields the default instead of failing the
            // read; other exception types are not caught here.
            inAppProductVerifyLookUpData = this.defaultLookUpData;
        }
        return inAppProductVerifyLookUpData;
    }

    @Override // androidx.datastore.core.Serializer
    public final Object writeTo(Object data, OutputStream outputStream, Continuation continuation) {
        InAppProductVerifyLookUpData inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) data;
        Object result = kotlinx.coroutines.f_2.f(continuation, t0_2.b, new InAppProductVerifyLookUpDataSerializer$writeTo$2(outputStream, inAppProductVerifyLookUpData, null));
        // The suspension marker is returned unchanged so the caller suspends until the write
        // completes. Otherwise the write is already done and the method reports Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
