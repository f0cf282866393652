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

public final class PaywallDataStore implements Serializer {

    @NotNull
    public final PaywallData defaultValue = new PaywallData("", null, null);

    @Override
    public final Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation continuation) throws CorruptionException {
        byte[] readAllBytes = ByteStreamsKt.readBytes(inputStream);
        try {
            Json json = Json.Default;
            String str = StringsKt.decodeToString(readAllBytes);
            return json.a(str, PaywallData.Companion.serializer());
        } catch (SerializationException e) {
            // Only parse errors become CorruptionException. Exceptions raised while reading the
            // bytes propagate unchanged.
            throw new CorruptionException("Unable to read PaywallData", e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException {
        // The cast relies on DataStore passing only PaywallData values; any other type fails with
        // ClassCastException.
        PaywallData paywallData = (PaywallData) obj;
        Json json = Json.Default;
        outputStream.write(StringsKt.encodeToByteArray(json.encodeToString(PaywallData.Companion.serializer(), paywallData)));
        return Unit.INSTANCE;
    }
}
