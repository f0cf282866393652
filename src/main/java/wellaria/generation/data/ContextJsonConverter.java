/*
 * Holds the one Gson instance shared by the generation adapters and turns stored column text back
 * into a VideoContentResponse.
 */
package wellaria.generation.data;

import com.google.gson.Gson;

import app.content2.VideoContentResponse;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

/**
 * Converts the generation context stored in the {@code zalreRioGenerationContext} column
 * from its JSON text.
 */
public final class ContextJsonConverter {
    @NotNull
    public static final ContextJsonConverter INSTANCE = new ContextJsonConverter();
    @NotNull
    public static final Gson gson = new Gson();

    /**
     * Returns the parsed context, or null when the text is null or cannot be parsed.
     */
    public static VideoContentResponse toGenerationContext(String json) {
        // fallback is never assigned, so every failed read yields null.
        Object fallback = null;
        if (json == null) {
            return null;
        }
        Object result;
        // Any Throwable from gson.e is caught and turned into a failure Result instead of
        // escaping.
        try {
            result = gson.fromJson(json, VideoContentResponse.class);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (VideoContentResponse) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
    }
}
