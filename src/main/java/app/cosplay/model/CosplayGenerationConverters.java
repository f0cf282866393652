/*
 * Converts stored JSON text back into a CosplayGenerationContext through one shared Gson instance;
 * both adapters use the same instance for the opposite direction.
 */
package app.cosplay.model;

import com.google.gson.Gson;

import generation.CosplayGenerationContext;

import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class CosplayGenerationConverters {

    @NotNull
    public static final CosplayGenerationConverters INSTANCE = new CosplayGenerationConverters();
    @NotNull
    public static final Gson gson = new Gson();

    // Returns null for a null value or for JSON that cannot be parsed
    public static CosplayGenerationContext fromJson(String value) {
        Object createFailure;
        if (value == null) {
            return null;
        }
        // Any Throwable, including a failed cast, is wrapped as a Result failure and then turned
        // into null by the check below.
        try {
            createFailure = gson.fromJson(value, CosplayGenerationContext.class);
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        if (createFailure instanceof kotlin.Result.Failure) {
            createFailure = null;
        }
        return (CosplayGenerationContext) createFailure;
    }
}
