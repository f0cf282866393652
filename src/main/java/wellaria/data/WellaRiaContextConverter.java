/*
 * Converts the stored context column text back into an AiMixGenerationContext, sharing one Gson
 * instance with the adapters that write that column. A parse failure is captured in a Kotlin
 * Result and turned into null, so readers always get either a context or null and never an
 * exception.
 */
package wellaria.data;

import com.google.gson.Gson;

import kotlin.Result;
import kotlin.ResultKt;

import model.AiMixGenerationContext;

import org.jetbrains.annotations.NotNull;

public final class WellaRiaContextConverter {
   @NotNull
   public static final WellaRiaContextConverter INSTANCE = new WellaRiaContextConverter();
   @NotNull
   public static final Gson gson = new Gson();

   // Returns null for null input or JSON that cannot be parsed
   public static final AiMixGenerationContext parseContext(String json) {
      if (json == null) {
         return null;
      } else {
         Object parsed;
         try {
            // Both the Gson call and the cast sit inside the try, so a ClassCastException is
            // caught as well.
            parsed = gson.fromJson(json, AiMixGenerationContext.class);
         } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
         }

         // A failed Result is replaced by null, discarding the exception.
         if (parsed instanceof kotlin.Result.Failure) {
            parsed = null;
         }

         return (AiMixGenerationContext)parsed;
      }
   }
}
