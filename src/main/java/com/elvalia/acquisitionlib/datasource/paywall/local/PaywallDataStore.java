/*
 * DataStore serializer that keeps PaywallData as JSON. readFrom decodes the whole stream into a
 * string and parses it. writeTo encodes the value and writes all of its bytes in one call. When
 * nothing is stored yet, DataStore uses the default value.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class PaywallDataStore implements Serializer<PaywallData> {

    @NotNull
    public final PaywallData defaultValue = new PaywallData("", null, null);

    @Override
    public final PaywallData getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super PaywallData> continuation) {
        byte[] readAllBytes = ByteStreamsKt.readBytes(inputStream);
        try {
            Json json = Json.Default;
            String str = StringsKt.decodeToString(readAllBytes);
            return json.decodeFromString(PaywallData.Companion.serializer(), str);
        } catch (SerializationException e) {
            // Only parse errors become CorruptionException. Exceptions raised while reading the
            // bytes propagate unchanged.
            throw PaywallDataStore.<RuntimeException>rethrow(new CorruptionException("Unable to read PaywallData", e));
        }
    }

    @Override
    public final Object writeTo(PaywallData paywallData, OutputStream outputStream, Continuation<? super Unit> continuation) {
        Json json = Json.Default;
        try {
            outputStream.write(StringsKt.encodeToByteArray(json.encodeToString(PaywallData.Companion.serializer(), paywallData)));
        } catch (IOException e) {
            throw PaywallDataStore.<RuntimeException>rethrow(e);
        }
        return Unit.INSTANCE;
    }

    /**
     * DataStore's Serializer is a Kotlin interface that declares no checked exceptions; this
     * rethrows one unchanged so DataStore still sees the CorruptionException or IOException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
