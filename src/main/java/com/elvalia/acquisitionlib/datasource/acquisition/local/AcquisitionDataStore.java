/*
 * DataStore serializer that stores AcquisitionData as JSON text. readFrom reads every byte,
 * decodes the bytes to a string and parses it with the generated serializer. writeTo does the
 * reverse using the same default Json instance. When nothing is stored, DataStore falls back to
 * the UNKNOWN default.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import com.elvalia.acquisitionlib.AcquisitionType;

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

public final class AcquisitionDataStore implements Serializer {

    /**
     * Same value AcquisitionApi builds for its dev override, except that the type is fixed to
     * UNKNOWN.
     */
    @NotNull
    public final AcquisitionData defaultValue = new AcquisitionData(AcquisitionType.UNKNOWN, new AcquisitionProperties(null, null, 2047));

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
            return json.a(str, AcquisitionData.Companion.serializer());
        } catch (SerializationException e) {
            throw new CorruptionException("Unable to read AcquisitionData", e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException {
        AcquisitionData acquisitionData = (AcquisitionData) obj;
        Json json = Json.Default;
        outputStream.write(StringsKt.encodeToByteArray(json.encodeToString(AcquisitionData.Companion.serializer(), acquisitionData)));
        return Unit.INSTANCE;
    }
}
