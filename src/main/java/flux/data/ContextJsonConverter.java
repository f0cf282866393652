/*
 * Turns stored JSON text back into a ContentResponse using a shared Gson instance, which the DAO
 * adapters also use when binding contexts. fromJson returns null for null input and for any
 * Throwable raised by the gson.e call, such as on malformed text, so a bad context column never
 * fails a read.
 */
package flux.data;

import com.google.gson.Gson;

import app.content.result.ContentResponse;

import kotlin.Result;

import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class ContextJsonConverter {
    @NotNull
    public static final ContextJsonConverter INSTANCE = new ContextJsonConverter();
    @NotNull
    public static final Gson gson = new Gson();

    public static ContentResponse fromJson(String str) {
        if (str == null) {
            return null;
        }
        Object construct_impl;
        try {
            construct_impl = gson.fromJson(str, ContentResponse.class);
        } catch (Throwable th) {
            construct_impl = ResultKt.createFailure(th);
        }
        if (construct_impl instanceof kotlin.Result.Failure) {
            construct_impl = null;
        }
        return (ContentResponse) construct_impl;
    }
}
