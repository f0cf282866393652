/*
 * The task InAppProductVerifyLookUpDataSerializer.writeTo runs on the IO dispatcher: writes the verify lookup as the
 * JSON its companion serializer makes, which readFrom decodes.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

/**
 * Holds the stream and the lookup that the IO task writes.
 */
final class InAppProductVerifyLookUpDataSerializer$writeTo$2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final OutputStream outputStream;
    private final InAppProductVerifyLookUpData lookUpData;

    /**
     * Only the stream and the lookup are kept, for invoke to use.
     */
    InAppProductVerifyLookUpDataSerializer$writeTo$2(OutputStream outputStream, InAppProductVerifyLookUpData lookUpData, Continuation<?> continuation) {
        this.outputStream = outputStream;
        this.lookUpData = lookUpData;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A null map is written as {"tokenVerifyLookUp":null}. A map holding one token that
        // verified true becomes {"tokenVerifyLookUp":{"abc":true}}, with "abc" standing for the
        // token.
        String json = Json.Default.encodeToString(InAppProductVerifyLookUpData.Companion.serializer(), lookUpData);
        try {
            // The JSON text is encoded as UTF-8 and written in one call.
            outputStream.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, because invoke cannot declare it.
            throw new UncheckedIOException(e);
        }
        // The task returns Unit once the write has finished.
        return Unit.INSTANCE;
    }
}
