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

public final class AcquisitionDataStore implements Serializer<AcquisitionData> {

    /**
     * Same value AcquisitionApi builds for its dev override, except that the type is fixed to
     * UNKNOWN.
     */
    @NotNull
    public final AcquisitionData defaultValue = new AcquisitionData(AcquisitionType.UNKNOWN, new AcquisitionProperties());

    @Override
    public final AcquisitionData getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super AcquisitionData> continuation) {
        byte[] readAllBytes = ByteStreamsKt.readBytes(inputStream);
        try {
            Json json = Json.Default;
            String str = StringsKt.decodeToString(readAllBytes);
            return json.decodeFromString(AcquisitionData.Companion.serializer(), str);
        } catch (SerializationException e) {
            throw AcquisitionDataStore.<RuntimeException>rethrow(new CorruptionException("Unable to read AcquisitionData", e));
        }
    }

    @Override
    public final Object writeTo(AcquisitionData acquisitionData, OutputStream outputStream, Continuation<? super Unit> continuation) {
        Json json = Json.Default;
        try {
            outputStream.write(StringsKt.encodeToByteArray(json.encodeToString(AcquisitionData.Companion.serializer(), acquisitionData)));
        } catch (IOException e) {
            throw AcquisitionDataStore.<RuntimeException>rethrow(e);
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
