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
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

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
            Json json = Json.Default;
            KSerializer<InAppProductVerifyLookUpData> serializer = InAppProductVerifyLookUpData.Companion.serializer();
            String inAppDataStr = StringsKt.decodeToString(ByteStreamsKt.readBytes(inputStream));
            inAppProductVerifyLookUpData = (InAppProductVerifyLookUpData) json.decodeFromString(serializer, inAppDataStr);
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
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new InAppProductVerifyLookUpDataSerializer$writeTo$2(outputStream, inAppProductVerifyLookUpData, null), continuation);
        // The suspension marker is returned unchanged so the caller suspends until the write
        // completes. Otherwise the write is already done and the method reports Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
