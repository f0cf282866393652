/*
 * DataStore Serializer for InAppProductData. readFrom passes the whole input stream through two
 * helpers to get a String and decodes it with the companion serializer. On a
 * SerializationException it falls back to the default item. writeTo hands the stream and data to a
 * writeTo$2 task through a helper.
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

public final class InAppProductDataSerializer implements Serializer {
    @NotNull
    public final InAppProductData.InAppProductDataItem defaultData;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        // Fetched once here, so later calls never ask the companion again.
        this.defaultData = InAppProductData.Companion.getDefaultData();
    }

    @Override // androidx.datastore.core.Serializer
    public final Object getDefaultValue() {
        return this.defaultData;
    }

    @Override // androidx.datastore.core.Serializer
    public final Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation continuation) {
        InAppProductData inAppProductData;
        try {
            Json json = Json.Default;
            KSerializer<InAppProductData> serializer = InAppProductData.Companion.serializer();
            String inAppDataStr = StringsKt.decodeToString(ByteStreamsKt.readBytes(inputStream));
            inAppProductData = (InAppProductData) json.decodeFromString(serializer, inAppDataStr);
        } catch (SerializationException unused) {
            inAppProductData = this.defaultData;
        }
        return inAppProductData;
    }

    @Override // androidx.datastore.core.Serializer
    public final Object writeTo(Object data, OutputStream outputStream, Continuation continuation) {
        InAppProductData inAppProductData = (InAppProductData) data;
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new InAppProductDataSerializer$writeTo$2(outputStream, inAppProductData, null), continuation);
        // When the helper returns COROUTINE_SUSPENDED, that marker is passed up so the caller
        // suspends. Any other result means the write already finished, and Unit is returned
        // instead.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
