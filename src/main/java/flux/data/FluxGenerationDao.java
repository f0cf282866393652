/*
 * Declares the storage operations for flux_generation records: an observable stream of them, plus
 * insert, update, delete and lookups by correlation id. Every method but the stream takes a Kotlin
 * Continuation last, so callers use them as suspending calls and get their result through it.
 */
package flux.data;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FluxGenerationDao {

    @NotNull
    Flow<List<FluxGenerationEntity>> observeFluxGenerations();

    Object insertFluxGeneration(@NotNull FluxGenerationEntity fluxGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object updateFluxGeneration(@NotNull FluxGenerationEntity fluxGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object deleteFluxGeneration(@NotNull String correlationId, @NotNull Continuation<? super Unit> continuation);

    Object getAllFluxGenerations(@NotNull Continuation<? super List<FluxGenerationEntity>> continuation);

    Object getFluxGeneration(String correlationId, @NotNull Continuation<? super FluxGenerationEntity> continuation);
}
